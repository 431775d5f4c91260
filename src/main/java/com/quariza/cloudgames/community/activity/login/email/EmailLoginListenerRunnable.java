/*
 * Wraps an EmailLoginActivity and a selector as a Runnable. run() hands the activity to one of two
 * static methods of EmailLoginActivity$initListener$3$1 and returns nothing.
 */
package com.quariza.cloudgames.community.activity.login.email;

/**
 * EmailLoginActivity 监听器中的 Runnable 适配器
 * - 通过 id 选择要执行的动作（0 为第一个，其余走默认分支）
 */
public final class EmailLoginListenerRunnable implements Runnable {
    public final EmailLoginActivity activity;
    public final int id;

    public EmailLoginListenerRunnable(EmailLoginActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 0:
                EmailLoginActivity$initListener$3$1.internal_clearEmailButton$lambda_3$lambda_1(activity);
                return;
            // Any id other than 0 runs the lambda_6$lambda_5 action.
            default:
                EmailLoginActivity$initListener$3$1.internal_clearEmailButton$lambda_6$lambda_5(activity);
        }
    }
}
