/*
 * Project role of an R8-merged lambda group that R8 parked in the appcompat package (not an
 * appcompat class): built with the object it works on and a role number. Role 15 is the close
 * button of a NotificationMessageView: a click hides the notification strip. Role 10 is the image
 * of the text-keyboard GuideDialog: a click closes the guide.
 */
package androidx.appcompat.app;

import android.app.Dialog;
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
        switch (c) {
            case 10:
                ((Dialog) d_3).dismiss();
                break;
            case 15:
                ((View) d_3).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
