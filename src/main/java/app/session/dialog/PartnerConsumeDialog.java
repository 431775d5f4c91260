/*
 * A PromptDialog for partner consumption that holds the request callbacks, the request parameters
 * and an operate listener. ConsumeConfirmListener and PartnerConsumeCallback read and write these
 * fields while requests run. dismiss cancels each pending request by its callback's tag, then
 * clears the presenter's reference to this dialog.
 */
package app.session.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.pelritec.core.ui.gameview.GameViewPresenter;

import discount.ChipStateHolder;
import session.GameOperateListener;

public final class PartnerConsumeDialog extends PromptDialog {
    public com.google.android.play.core.appupdate.g_2 updateTask;
    public OperateListener operateListener;
    public PartnerConsumeCallback consumeCallback;
    public ChipStateHolder requestTask;
    public String cid;
    /**
     * A value of 0 is replaced by 2 in ConsumeConfirmListener before the partner confirmation is
     * sent.
     */
    public int consumeType;
    public String pubParams;

    /**
     * Code 101 shows both buttons: cancel closes the dialog and confirm goes to
     * ErrorConfirmListener. Any other code, such as -1 from PartnerConsumeCallback, shows only a
     * confirm button that closes the dialog. Empty text becomes dl_the_server_is_busy.
     */
    public static void showErrorDialog(PartnerConsumeDialog partnerConsumeDialog, String str, int i) {
        if (TextUtils.isEmpty(str)) {
            str = partnerConsumeDialog.getContext().getResources().getString(R.string.dl_the_server_is_busy);
        }
        partnerConsumeDialog.setContentText(str);
        partnerConsumeDialog.changePromptType(0);
        if (i == 101) {
            partnerConsumeDialog.showCancelButton(true);
            partnerConsumeDialog.setCancelClickListener(new CancelDismissListener(partnerConsumeDialog));
            partnerConsumeDialog.setConfirmListener(new ErrorConfirmListener(partnerConsumeDialog));
            return;
        }
        partnerConsumeDialog.showCancelButton(false);
        partnerConsumeDialog.setConfirmListener(new SimpleDismissListener(partnerConsumeDialog));
    }

    @Override
    public final void dismiss() {
        // Each tag is the callback's toString, and the field is nulled so that a second dismiss
        // skips it.
        if (this.updateTask != null) {
            SiteApi.getInstance().cancelRequestByTag(this.updateTask.toString());
            this.updateTask = null;
        }
        if (this.consumeCallback != null) {
            SiteApi.getInstance().cancelRequestByTag(this.consumeCallback.toString());
            this.consumeCallback = null;
        }
        if (this.requestTask != null) {
            SiteApi.getInstance().cancelRequestByTag(this.requestTask.toString());
            this.requestTask = null;
        }
        super.dismiss();
        OperateListener operateListener = this.operateListener;
        // The listener must be a GameOperateListener whose presenter is a GameViewPresenter, or
        // the casts throw; super.dismiss has already run at this point.
        if (operateListener != null) {
            ((GameViewPresenter) ((GameOperateListener) operateListener).presenter).partnerConsumeDialog = null;
        }
    }

    public void setOnOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }

    public PartnerConsumeDialog(Context context) {
        super(context);
    }
}
