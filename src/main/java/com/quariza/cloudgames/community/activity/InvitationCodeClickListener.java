/*
 * Routes clicks from several views of InvitationCodeActivity through one listener type, picking
 * the handler by the action code given at construction.
 */
package com.quariza.cloudgames.community.activity;

import android.view.View;

public final class InvitationCodeClickListener implements View.OnClickListener {
    public final int action;
    public final InvitationCodeActivity activity;

    public InvitationCodeClickListener(InvitationCodeActivity invitationCodeActivity, int i) {
        this.action = i;
        this.activity = invitationCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        InvitationCodeActivity invitationCodeActivity = this.activity;
        // Action 0 copies the code and 1 redeems; every other value, including negative ones,
        // opens the generate dialog, so new InvitationCodeClickListener(act, 2) calls
        // showGenerateDialog.
        switch (i) {
            case 0:
                InvitationCodeActivity.onCopyCodeClick(invitationCodeActivity, view);
                return;
            case 1:
                InvitationCodeActivity.onRedeemClick(invitationCodeActivity, view);
                return;
            default:
                InvitationCodeActivity.showGenerateDialog(invitationCodeActivity, view);
                return;
        }
    }
}
