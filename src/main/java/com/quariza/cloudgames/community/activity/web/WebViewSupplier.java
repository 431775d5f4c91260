/*
 * Zero-argument callback tied to one WebViewActivity. Its mode picks which static action runs:
 * rewarded ad failed, reload, obtaining the WebView, rewarded ad shown, or rewarded ad closed. The
 * action's return value is handed back to the caller.
 */
package com.quariza.cloudgames.community.activity.web;

public final class WebViewSupplier implements em.a_2 {

    public final int mode;

    public final WebViewActivity activity;

    public WebViewSupplier(WebViewActivity webViewActivity, int mode) {
        this.mode = mode;
        this.activity = webViewActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return WebViewActivity.onRewardedAdFailed(this.activity);
            case 1:
                return WebViewActivity.reloadWebView(this.activity);
            case 2:
                return WebViewActivity.obtainWebView(this.activity);
            case 3:
                return WebViewActivity.onRewardedAdShown(this.activity);
            case 4:
                return WebViewActivity.onRewardedAdClosed(this.activity);
            // Mode 5 and every unmatched value call into WebViewActivity$showListener$1 instead of
            // WebViewActivity itself.
            default:
                return WebViewActivity$showListener$1.reloadWebViewAfterAd(this.activity);
        }
    }
}
