/*
 * Bundles a LoginPresenter, its request parameters and a selector into a Callable, so a login
 * request can be run later by whoever calls call(). The held presenter and map go unchanged to the
 * chosen static LoginPresenter request function, whose result is returned.
 */
package com.quariza.cloudgames.community.activity.login;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

/**
 * Presenter Callable 适配器
 * - 通过 id 选择要执行的请求（0 为第一个，其余走默认分支）
 */
public final class LoginPresenterCallable implements Callable {
    public final LoginPresenter presenter;
    // 请求参数，传给所选的请求
    public final LinkedHashMap params;
    public final int id;

    public LoginPresenterCallable(LoginPresenter presenter, LinkedHashMap params, int id) {
        this.presenter = presenter;
        this.params = params;
        this.id = id;
    }

    @Override
    public Object call() {
        switch (id) {
            case 0:
                return LoginPresenter.googleLoginRequest$lambda_1(presenter, params);
            // Any id other than 0 runs the Facebook request, so an unexpected id also falls
            // through to it.
            default:
                return LoginPresenter.loginWithFacebookRequest$lambda_12(presenter, params);
        }
    }
}
