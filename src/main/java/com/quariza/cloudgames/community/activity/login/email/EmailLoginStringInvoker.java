/*
 * A one-argument function bound to an EmailLoginActivity. invoke() casts its argument to String
 * and passes it, with the activity, to one of two static callbacks chosen by id.
 */
package com.quariza.cloudgames.community.activity.login.email;

import functions.UnaryFunction;

/**
 * EmailLoginActivity 文本回调适配器
 * - 通过 id 选择要调用的回调（0 为第一个，其余走默认分支）
 */
public final class EmailLoginStringInvoker implements UnaryFunction {
    public final EmailLoginActivity activity;
    public final int id;

    public EmailLoginStringInvoker(EmailLoginActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public Object invoke(Object value) {
        switch (id) {
            case 0:
                // The String cast runs before either callback. A non-String argument throws
                // ClassCastException, while null passes through.
                return EmailLoginActivity.lambda_onCreate$lambda_5(activity, (String) value);
            default:
                return EmailLoginActivity.internal_intOnEditorActionListener$lambda_9(activity, (String) value);
        }
    }
}
