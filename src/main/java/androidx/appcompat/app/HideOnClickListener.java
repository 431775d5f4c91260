/*
 * Project role of an R8-merged lambda group that R8 parked in the appcompat package (not an
 * appcompat class): built with the object it works on and a role number. Role 15 is the close
 * button of a NotificationMessageView: a click hides the notification strip. Role 10 is the image
 * of the text-keyboard GuideDialog: a click closes the guide.
 */
package androidx.appcompat.app;

import android.app.Dialog;
import android.view.View;

public class HideOnClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public HideOnClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 10:
                ((Dialog) owner).dismiss();
                break;
            case 15:
                ((View) owner).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
