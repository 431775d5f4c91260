/*
 * Shows a full-screen guide whose only handled tap is on the guide image. That tap notifies the
 * listener, dismisses the dialog and stores true under the "key_guide_suspension_ball_view"
 * preference.
 */
package com.lornelia.pelritec.core.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lornelia.base.db.SPController;
import com.lornelia.base.dialog.BaseFullScreenDialog;
import com.lornelia.pelritec.core.R;

public class GuideSuspendballZswkDialog extends BaseFullScreenDialog {

    /**
     * May be null, and then a tap still dismisses and stores the flag.
     */
    public final OnGuideSuspendballZswkListener mListener;

    public GuideSuspendballZswkDialog(Context context, OnGuideSuspendballZswkListener listener) {
        super(context);
        mListener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_guide_suspendball_zswk);
        initView();
    }

    public final void initView() {

        findViewById(R.id.dl_guide_suspendball_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onNextClicked(view);
                }
                // The flag is written only after a tap on the image, so closing the dialog any
                // other way leaves it unset.
                GuideSuspendballZswkDialog.this.dismiss();
                SPController.getInstance().setBooleanValue("key_guide_suspension_ball_view", true);
            }
        });
    }

    public interface OnGuideSuspendballZswkListener {
        void onNextClicked(View view);
    }
}
