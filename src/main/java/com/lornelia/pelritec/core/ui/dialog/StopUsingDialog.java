/*
 * Game-over prompt that back and touch-outside cannot dismiss; its single exit button notifies the
 * optional listener, closes the dialog and posts LeaveDesktopEvent(true) on the default EventBus.
 */
package com.lornelia.pelritec.core.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.event.LeaveDesktopEvent;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

/**
 * <p>
 *      停止使用云电脑时的提示弹框
 */
public class StopUsingDialog extends PromptDialog {
    public OnConfirmClickListener listener;

    public StopUsingDialog(Context context) {
        super(context);

    }

    /**
     * An empty msg uses the default stop-using tip. The listener field is read when the button is
     * clicked, so setOnConfirmClickListener can still be called after show(); a null listener just
     * skips the callback.
     */
    public void showStopUsingDialog(Activity activity, String msg) {
        setTitleText(getContext().getResources().getString(R.string.dl_game_over));
        String defaultMsg = getContext().getResources().getString(R.string.dl_tip_stop_using);
        setContentText(TextUtils.isEmpty(msg)?defaultMsg:msg);
        setConfirmText(getContext().getString(R.string.dl_exit));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        show();
        setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                if (listener != null) {
                    listener.onConfrim();
                }
                dismissWithAnimation();
                EventBus.getDefault().post(new LeaveDesktopEvent(true));
            }
        });
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfrim();
    }

}
