/*
 * Adapts InvitationCodeActivity's result handlers to the invoke(Object) callback, choosing a
 * handler by the fixed action code and returning its result.
 */
package com.quariza.cloudgames.community.activity;

import com.quariza.cloudgames.community.bean.InvitationCodeBean;

import kotlin.jvm.functions.Function1;

public final class InvitationCodeCallback implements Function1 {
    public final int action;
    public final InvitationCodeActivity activity;

    public InvitationCodeCallback(InvitationCodeActivity invitationCodeActivity, int i) {
        this.action = i;
        this.activity = invitationCodeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        InvitationCodeActivity invitationCodeActivity = this.activity;
        // The argument is cast to the type each handler expects, so a mismatched value throws
        // ClassCastException, and a null in action 1 throws NullPointerException on unboxing; any
        // code besides 0 and 1 goes to onInvitationCreated.
        switch (i) {
            case 0:
                return InvitationCodeActivity.onInvitationFetched(invitationCodeActivity, (InvitationCodeBean) obj);
            case 1:
                return InvitationCodeActivity.onBindStateChanged(invitationCodeActivity, ((Boolean) obj).booleanValue());
            default:
                return InvitationCodeActivity.onInvitationCreated(invitationCodeActivity, (InvitationCodeBean) obj);
        }
    }
}
