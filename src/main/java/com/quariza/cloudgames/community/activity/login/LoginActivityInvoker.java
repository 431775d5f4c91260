/*
 * Lets one no-argument function class stand in for five different static LoginActivity callbacks.
 * The activity and selector are fixed when the object is built. invoke() passes that activity to
 * the callback the selector picks and returns that callback's result unchanged.
 */
package com.quariza.cloudgames.community.activity.login;

import functions.NullaryFunction;

/**
 * LoginActivity 回调适配器
 * - 通过 id 选择要调用的 LoginActivity 回调（0..3，其余走默认分支）
 */
public final class LoginActivityInvoker implements NullaryFunction {
    public final LoginActivity activity;
    public final int id;

    public LoginActivityInvoker(LoginActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public Object invoke() {
        switch (id) {
            case 0:
                return LoginActivity.internal_openTermsOfServiceButton$lambda_3(activity);
            case 1:
                return LoginActivity.internal_openTermsOfServiceSpan$lambda_4(activity);
            case 2:
                return LoginActivity.lambda_onCreate$lambda_6(activity);
            case 3:
                return LoginActivity.internal_googleLoginButton$lambda_10(activity);
            // Every id outside 0..3, including negative values, ends up here and calls the email
            // login callback.
            default:
                return LoginActivity.internal_emailLoginButton$lambda_11(activity);
        }
    }
}
