/*
 * A PromptDialog for paying with a volume. The caller fills orderId, productId and
 * consumeListener, VolumeConsumeListener sends the request, and cancel or dismiss cancels that
 * request by tag.
 */
package app.session.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class VolumeConsumeDialog extends PromptDialog {
    public String orderId;
    public String productId;
    /**
     * Also serves as the request tag: its toString is the value passed to cancelRequestByTag.
     */
    public VolumeConsumptionCallback consumeListener;

    /**
     * Shows an error in place: empty text becomes dl_the_server_is_busy, the cancel button is
     * hidden, and confirm closes the dialog.
     */
    public static void showError(VolumeConsumeDialog volumeConsumeDialog, String str) {
        if (TextUtils.isEmpty(str)) {
            str = volumeConsumeDialog.getContext().getResources().getString(R.string.dl_the_server_is_busy);
        }
        volumeConsumeDialog.setContentText(str);
        volumeConsumeDialog.setCancelable(true);
        volumeConsumeDialog.setConfirmListener(new ErrorDismissListener(volumeConsumeDialog));
        volumeConsumeDialog.showCancelButton(false);
        volumeConsumeDialog.changePromptType(0);
    }

    @Override
    public final void cancel() {
        if (this.consumeListener != null) {
            SiteApi.getInstance().cancelRequestByTag(this.consumeListener.toString());
            // Cleared after cancelling, so a later cancel or dismiss does not cancel the request
            // again.
            this.consumeListener = null;
        }
        super.cancel();
    }

    @Override
    public final void dismiss() {
        if (this.consumeListener != null) {
            SiteApi.getInstance().cancelRequestByTag(this.consumeListener.toString());
            this.consumeListener = null;
        }
        super.dismiss();
    }

    public VolumeConsumeDialog(Context context) {
        super(context);
    }
}
