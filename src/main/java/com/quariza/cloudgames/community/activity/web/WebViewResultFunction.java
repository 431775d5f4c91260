/*
 * One-argument callback that casts its argument to the type the mode expects and passes it, with
 * the activity, to a WebViewActivity handler. It returns that handler's result.
 */
package com.quariza.cloudgames.community.activity.web;

import com.quariza.cloudgames.community.bean.ActivityTaskModel;
import com.quariza.cloudgames.community.bean.Guides;

import kotlin.jvm.functions.Function1;

public final class WebViewResultFunction implements Function1 {

    public final int mode;

    public final WebViewActivity activity;

    public WebViewResultFunction(WebViewActivity webViewActivity, int mode) {
        this.mode = mode;
        this.activity = webViewActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 expects Guides, mode 1 expects ActivityTaskModel, and any other mode expects a
        // jc.c_2. A mismatched argument throws ClassCastException.
        switch (this.mode) {
            case 0:
                return WebViewActivity.onGuidesLoaded(this.activity, (Guides) obj);
            case 1:
                return WebViewActivity.onActivityTasksLoaded(this.activity, (ActivityTaskModel) obj);
            default:
                return WebViewActivity.onRewardedAdLoaded(this.activity, (jc.c_2) obj);
        }
    }
}
