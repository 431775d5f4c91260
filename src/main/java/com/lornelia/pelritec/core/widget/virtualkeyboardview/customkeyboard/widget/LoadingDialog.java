/*
 * Modal dialog that shows the network-loading layout. The same style resource is used twice: as
 * the dialog theme in the constructor, and as the window animations once onCreate has set the
 * content and getWindow returns a window.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.lornelia.pelritec.core.R;

public final class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.dl_style_base_dialog);
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dl_dialog_net_loading);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dl_style_base_dialog);
        }
    }
}
