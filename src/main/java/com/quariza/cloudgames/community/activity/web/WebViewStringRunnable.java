/*
 * Runnable that hands a stored string to one WebViewActivity method chosen by mode: 0
 * postEvaluateScript, 1 evaluateScript, 2 loadUrlInWebView, and any other value
 * postEvaluateCallback.
 */
package com.quariza.cloudgames.community.activity.web;

public final class WebViewStringRunnable implements Runnable {

    public final int mode;

    public final WebViewActivity activity;

    /**
     * Passed unchanged to whichever method the mode selects. For mode 2 it goes to
     * loadUrlInWebView, and for the other modes to a script or callback method, so the caller must
     * build it to suit the mode.
     */
    public final String value;

    public WebViewStringRunnable(WebViewActivity webViewActivity, String str, int mode) {
        this.mode = mode;
        this.activity = webViewActivity;
        this.value = str;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WebViewActivity.postEvaluateScript(this.activity, this.value);
                return;
            case 1:
                WebViewActivity.evaluateScript(this.activity, this.value);
                return;
            case 2:
                WebViewActivity.loadUrlInWebView(this.activity, this.value);
                return;
            default:
                WebViewActivity.postEvaluateCallback(this.activity, this.value);
                return;
        }
    }
}
