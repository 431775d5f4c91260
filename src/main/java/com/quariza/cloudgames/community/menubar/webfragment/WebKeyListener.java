/*
 * Routes key events to one of two static WebFragment handlers by selector and returns that
 * handler's boolean, which Android reads as whether the event was consumed.
 */
package com.quariza.cloudgames.community.menubar.webfragment;

import android.view.KeyEvent;
import android.view.View;

/** {@code WebFragment} 的按键监听。selector 0 = onBackKey, 其他 = onWebViewBackKey。 */
public final class WebKeyListener implements View.OnKeyListener {

    /**
     * No view or fragment is captured; handlers get only what onKey receives.
     */
    public final int selector;

    public WebKeyListener(int selector) {
        this.selector = selector;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (selector) {
            case 0 -> {
                return WebFragment.onBackKey(view, keyCode, event);
            }
            default -> {
                return WebFragment.onWebViewBackKey(view, keyCode, event);
            }
        }
    }
}
