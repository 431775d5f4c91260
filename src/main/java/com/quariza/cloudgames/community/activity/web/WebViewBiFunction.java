/*
 * Two-argument callback that pairs a result string and a boolean with a WebViewActivity and a
 * callback name captured earlier. It passes all four to onUploadResult (mode 0) or
 * postUploadImageResult (other modes).
 */
package com.quariza.cloudgames.community.activity.web;

import kotlin.jvm.functions.Function2;

public final class WebViewBiFunction implements Function2 {

    public final int mode;

    public final WebViewActivity activity;

    public final String callbackName;

    public WebViewBiFunction(WebViewActivity webViewActivity, String str, int mode) {
        this.mode = mode;
        this.activity = webViewActivity;
        this.callbackName = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        // Both casts run before the switch, so a non-String first argument, or a null or
        // non-Boolean second argument, throws in either mode.
        String str = (String) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        switch (mode) {
            case 0:
                return WebViewActivity.onUploadResult(this.activity, this.callbackName, str, booleanValue);
            default:
                return WebViewActivity.postUploadImageResult(this.activity, this.callbackName, str, booleanValue);
        }
    }
}
