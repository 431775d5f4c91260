/*
 * Runnable that performs one WebViewActivity task when run, chosen by mode. Mode 0 starts queue
 * polling if needed, 1 shows the empty-file toast, and anything else shows the file-too-large
 * toast.
 */
package com.quariza.cloudgames.community.activity.web;

public final class WebViewRunnable implements Runnable {

    public final int mode;

    public final WebViewActivity activity;

    public WebViewRunnable(WebViewActivity webViewActivity, int mode) {
        this.mode = mode;
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WebViewActivity.startQueuePollingIfNeeded(this.activity);
                break;
            case 1:
                WebViewActivity.showFileEmptyToast(this.activity);
                break;
            default:
                WebViewActivity.showFileTooLargeToast(this.activity);
                break;
        }
    }
}
