/*
 * Confirm handler for VolumeConsumeDialog that starts the volume consumption request and puts the
 * dialog into a waiting state.
 */
package app.session.dialog;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class VolumeConsumeListener implements PromptDialog.OnPromptClickListener {
    public final VolumeConsumeDialog dialog;

    public VolumeConsumeListener(VolumeConsumeDialog volumeConsumeDialog) {
        this.dialog = volumeConsumeDialog;
    }

    @Override
    public final void onClick(PromptDialog promptDialog) {
        SiteApi instance = SiteApi.getInstance();
        VolumeConsumeDialog volumeConsumeDialog = this.dialog;
        // Uses the dialog's orderId, productId and consumeListener, which the caller must have
        // set; the listener's toString also serves as the request tag.
        instance.consumpionByVolume(volumeConsumeDialog.orderId, volumeConsumeDialog.productId, volumeConsumeDialog.consumeListener);
        volumeConsumeDialog.setCancelable(false);
        volumeConsumeDialog.setContentText(volumeConsumeDialog.getContext().getResources().getString(R.string.dl_loading));
        // The dialog is made non-cancelable and set to prompt type 5 with loading text;
        // VolumeConsumptionCallback later replaces this with type 0 and a result.
        volumeConsumeDialog.changePromptType(5);
    }
}
