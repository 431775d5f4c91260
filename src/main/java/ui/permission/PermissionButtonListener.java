/*
 * Click handler shared by both buttons of PermissionDialog: the action code decides whether the
 * dialog's agree listener hears true or false, and the dialog is then dismissed.
 */
package ui.permission;

import android.view.View;

public final class PermissionButtonListener implements View.OnClickListener {
    // 0 = agree button, anything else = disagree button
    public final int action;
    public final PermissionDialog dialog;

    public PermissionButtonListener(PermissionDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                PermissionDialog permissionDialog = this.dialog;
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing; agreeListener must already have been set through
                // setAgreePermissionListener.
                permissionDialog.agreeListener.onPermissionAgree(true);
                permissionDialog.dismiss();
                return;
            }
            default: {
                PermissionDialog permissionDialog = this.dialog;
                permissionDialog.agreeListener.onPermissionAgree(false);
                permissionDialog.dismiss();
                return;
            }
        }
    }
}
