/*
 * Prompt button handler. For type 1 it first toasts the time-interval end tip, using the partner
 * dialog only for its context.
 */
package app.session.dialog;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.pelritec.core.utils.ToastUtil;

public final class TimeIntervalListener implements PromptDialog.OnPromptClickListener {
    public final PartnerConsumeDialog dialog;
    public final int type;

    public TimeIntervalListener(PartnerConsumeDialog partnerConsumeDialog, int i) {
        this.dialog = partnerConsumeDialog;
        this.type = i;
    }

    @Override
    public final void onClick(PromptDialog promptDialog) {
        if (1 == this.type) {
            ToastUtil.getInstance().show(this.dialog.getContext().getString(R.string.dl_time_interval_end_tips));
        }
        // Every type dismisses the prompt that was clicked, which need not be the stored dialog.
        promptDialog.dismiss();
    }
}
