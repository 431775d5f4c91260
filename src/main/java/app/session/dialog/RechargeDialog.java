/*
 * Prompt asking the user to recharge; the caller's callback, which may be null, runs only when the
 * confirm button is pressed.
 */
package app.session.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class RechargeDialog extends PromptDialog {
    public final ConfirmCallback2 confirmCallback;

    public RechargeDialog(Context context, ConfirmCallback2 callback) {
        super(context);
        this.confirmCallback = callback;
    }

    /**
     * Empty arguments keep the defaults: the recharge tip for the body and the dialog's own button
     * labels. Listeners are attached after show.
     */
    public final void showRecharge(String res, String cancel, String ok) {
        String content = this.getContext().getResources().getString(R.string.dl_tip_to_recharge);
        if (!TextUtils.isEmpty(res)) {
            content = res;
        }
        setContentText(content);
        if (!TextUtils.isEmpty(cancel)) {
            setCancelText(cancel);
        }
        if (!TextUtils.isEmpty(ok)) {
            setConfirmText(ok);
        }
        showCancelButton(true);
        show();
        changePromptType(0);
        setConfirmListener(new ConfirmClickListener(this));
        setCancelClickListener(new CancelDismissListener2(this));
    }
}
