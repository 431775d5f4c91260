/*
 * Binds a pending JsResult to a dialog button, so that clicking it calls one of four static
 * BaseWebChromeClient handlers, chosen by selector, with the result, the dialog and the button id.
 */
package com.quariza.cloudgames.community.menubar.webutils;

import android.content.DialogInterface;
import android.webkit.JsResult;

/** 持有 {@code JsResult} 的对话框按钮监听。selector 0 = confirmJsPrompt,
 *  1 = cancelJsPrompt, 2 = confirmJsResult, 其他 = cancelJsResult。 */
public final class JsResultClickListener implements DialogInterface.OnClickListener {

    public final int selector;
    public final JsResult result;

    public JsResultClickListener(JsResult result, int selector) {
        this.selector = selector;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (selector) {
            case 0 -> BaseWebChromeClient.confirmJsPrompt(result, dialog, which);
            case 1 -> BaseWebChromeClient.cancelJsPrompt(result, dialog, which);
            case 2 -> BaseWebChromeClient.confirmJsResult(result, dialog, which);
            // Selector 3 and any other value fall to cancelJsResult.
            default -> BaseWebChromeClient.cancelJsResult(result, dialog, which);
        }
    }
}
