/*
 * Adapts a ServerSelectionActivity to ConfirmCallback. The type fixed at construction decides
 * whether a confirmation goes to onRetryConfirmed or onExitConfirmed, and the confirmed string is
 * passed through unchanged.
 */
package com.quariza.cloudgames.community.activity.server;

import com.quariza.cloudgames.community.callback.ConfirmCallback;

public final class ServerConfirmListener implements ConfirmCallback {
    // Selects which activity callback is forwarded to.
    public final int type;
    public final ServerSelectionActivity activity;

    public ServerConfirmListener(ServerSelectionActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onConfirm(String guide) {
        switch (type) {
            case 0:
                ServerSelectionActivity.onRetryConfirmed(activity, guide);
                return;
            // Every type except 0, including negative values, routes to onExitConfirmed.
            default:
                ServerSelectionActivity.onExitConfirmed(activity, guide);
                return;
        }
    }
}
