/*
 * Shows a fixed-size, non-cancelable dialog with two buttons, one to finish the experience and one
 * to open VIP. Each button dismisses the dialog before calling the matching listener method.
 */
package com.lornelia.pelritec.core.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;

public class ExperienceOverDialog extends AlertDialog implements View.OnClickListener {
    /**
     * May be null, and then clicks still dismiss but notify nothing.
     */
    public final OnExperienceListener listener;

    public ExperienceOverDialog(Context context, OnExperienceListener l) {
        super(context, R.style.dl_style_prompt_dialog);
        listener = l;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_experience_over);
        findViewById(R.id.btn_experience_finish).setOnClickListener(this);
        findViewById(R.id.btn_open_vip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_experience_finish) {
            dismiss();
            if (listener != null) {
                listener.onFinish();
            }
        } else if (vId == R.id.btn_open_vip) {
            dismiss();
            if (listener != null) {
                listener.onOpenVip();
            }
        }
    }

    @Override
    public void show() {
        try {
            // Showing on a finishing Activity is skipped, and any exception while showing or
            // sizing is swallowed, so a failed show leaves the dialog hidden without error.
            if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                return;
            }
            super.show();
            // The size is set after super.show() so it applies to the created window: 275 x 150
            // dp, converted to pixels for the device density.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = CommonUtils.dip2px(getContext(), 275);
            attributes.height = CommonUtils.dip2px(getContext(), 150);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setAttributes(attributes);
        } catch (Exception e) {
            //ignore
        }
    }

    public interface OnExperienceListener {
        void onFinish();
        void onOpenVip();
    }

}
