/*
 * Confirmation callback that carries a ServerBean and an int named whole alongside the activity,
 * so a later dialog confirmation reaches a handler with that context. All captured values are
 * final and set once in the constructor.
 */
package com.quariza.cloudgames.community.activity.server;

import com.quariza.cloudgames.community.bean.ServerBean;
import com.quariza.cloudgames.community.callback.ConfirmCallback;

public final class ServerConfirmAction implements ConfirmCallback {
    // Selects which activity callback is forwarded to.
    public final int type;
    public final ServerSelectionActivity activity;
    public final ServerBean bean;
    public final int whole;

    public ServerConfirmAction(ServerSelectionActivity activity, ServerBean bean, int whole, int type) {
        this.type = type;
        this.activity = activity;
        this.bean = bean;
        this.whole = whole;
    }

    @Override
    public final void onConfirm(String p1) {
        // Type 0 goes to confirmHighQueue and every other type goes to confirmServerSwitch. Both
        // receive the activity, bean, whole and the confirmation string p1, in that order.
        switch (type) {
            case 0:
                {
                    ServerBean bean = this.bean;
                    ServerSelectionActivity.confirmHighQueue(activity, bean, whole, p1);
                    return;
                }
            default:
                {
                    ServerBean bean = this.bean;
                    ServerSelectionActivity.confirmServerSwitch(activity, bean, whole, p1);
                    return;
                }
        }
    }
}
