/*
 * Adapts three DeleteActivity actions to a no-argument invoke, choosing the handler by the action
 * code fixed at construction.
 */
package com.quariza.cloudgames.community.activity.account.delete;

import kotlin.jvm.functions.Function0;

public final class DeleteActivityProvider implements Function0 {
    public final int action;
    public final DeleteActivity activity;

    public DeleteActivityProvider(DeleteActivity deleteActivity, int i) {
        this.action = i;
        this.activity = deleteActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        DeleteActivity deleteActivity = this.activity;
        // Action 0 goes back and 1 sends the code; any other value, such as 2 or -1, runs
        // onGetCodeClick.
        switch (i) {
            case 0:
                return DeleteActivity.onBackClick(deleteActivity);
            case 1:
                return DeleteActivity.onSendCodeClick(deleteActivity);
            default:
                return DeleteActivity.onGetCodeClick(deleteActivity);
        }
    }
}
