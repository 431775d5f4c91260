/*
 * A full-screen dialog that shows a guide layout. A tap on its root view passes that view to the
 * listener and then dismisses the dialog.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lornelia.base.dialog.BaseFullScreenDialog;
import com.lornelia.pelritec.core.R;

/**
 * 自定义虚拟键盘点击弹出键盘引导弹窗
 */
public class GuideShowTextKeyboardZswkDialog extends BaseFullScreenDialog {

    /**
     * May be null. The click handler checks it before use.
     */
    public final OnGuideShowTextKeyboardClickListener listener;

    public GuideShowTextKeyboardZswkDialog(Context context, OnGuideShowTextKeyboardClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_guide_show_text_keyboard);
        View mClGuideGuardZswk = findViewById(R.id.dl_guide_show_text_keyboard_zswk);
        // This is the only dismissal path set here. The listener is notified first, with the
        // tapped view, and the dialog closes even when no listener is set.
        mClGuideGuardZswk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClicked(view);
                }
                dismiss();
            }
        });
    }


    public interface OnGuideShowTextKeyboardClickListener {
        void onClicked(View v);

    }

}
