/*
 * Lets one no-argument function class carry five separate static EmailLoginActivity callbacks. The
 * activity and selector are captured at construction. invoke() forwards that activity to the
 * callback the selector names and hands back whatever it returns.
 */
package com.quariza.cloudgames.community.activity.login.email;

import functions.NullaryFunction;

/**
 * EmailLoginActivity 回调适配器
 * - 通过 id 选择要调用的回调（0..3，其余走默认分支）
 */
public final class EmailLoginActivityInvoker implements NullaryFunction {
    public final EmailLoginActivity activity;
    public final int id;

    public EmailLoginActivityInvoker(EmailLoginActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public Object invoke() {
        switch (id) {
            case 0:
                return EmailLoginActivity.internal_clearEmailButton$lambda_2(activity);
            case 1:
                return EmailLoginActivity.lambda_initListener$lambda_4(activity);
            case 2:
                return EmailLoginActivity.lambda_onCreate$lambda_1(activity);
            case 3:
                return EmailLoginActivity.lambda_onCreate$lambda_7(activity);
            // Ids other than 0..3, negative ones included, all call lambda_onCreate$lambda_10.
            default:
                return EmailLoginActivity.lambda_onCreate$lambda_10(activity);
        }
    }
}
