/*
 * Project role of an R8-merged lambda group that R8 parked in the appcompat package (not an
 * appcompat class): built with the object it works on and a role number. Role 15 is the close
 * button of a NotificationMessageView: a click hides the notification strip.
 */
package androidx.appcompat.app;

import android.view.View;

public class e_2 implements View.OnClickListener {
    public final Object d_3;
    public final int c;

    public e_2(Object owner, int kind) {
        this.d_3 = owner;
        this.c = kind;
    }

    @Override
    public void onClick(View v) {
        if (c == 15) {
            ((View) d_3).setVisibility(View.GONE);
        }
    }
}
