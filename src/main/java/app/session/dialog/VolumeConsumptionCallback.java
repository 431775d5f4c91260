/*
 * Turns the volume consumption result into the final state of VolumeConsumeDialog. Failures and
 * unsuccessful replies go through VolumeConsumeDialog.showError. Success shows the message with a
 * single confirm button that closes the dialog.
 */
package app.session.dialog;

import android.text.TextUtils;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.listener.OnConsumptionByVolumeListener;
import com.lornelia.pelritec.core.io.sessionapp.ConsumptionByVolumeRes;

public final class VolumeConsumptionCallback implements OnConsumptionByVolumeListener {
    public final VolumeConsumeDialog dialog;

    public VolumeConsumptionCallback(VolumeConsumeDialog volumeConsumeDialog) {
        this.dialog = volumeConsumeDialog;
    }

    @Override
    public final void onConsumptionByVolumeFailed(DLFailLog dLFailLog) {
        VolumeConsumeDialog volumeConsumeDialog = this.dialog;
        // The error text comes from DLException.getException applied to the failure's throwable.
        VolumeConsumeDialog.showError(volumeConsumeDialog, DLException.getException(volumeConsumeDialog.getContext(), dLFailLog.getThrowable()).getExceptionMsg());
    }

    @Override
    public final void onConsumptionByVolumeSuccess(ConsumptionByVolumeRes consumptionByVolumeRes) {
        VolumeConsumeDialog volumeConsumeDialog = this.dialog;
        if (consumptionByVolumeRes == null) {
            // Null is passed so that showError falls back to the dl_the_server_is_busy string.
            VolumeConsumeDialog.showError(volumeConsumeDialog, null);
            return;
        }
        if (consumptionByVolumeRes.isSuccess()) {
            // An empty success message is replaced by the dl_has_been_convert_consumption string.
            volumeConsumeDialog.setContentText(TextUtils.isEmpty(consumptionByVolumeRes.getMsg()) ? volumeConsumeDialog.getContext().getResources().getString(R.string.dl_has_been_convert_consumption) : consumptionByVolumeRes.getMsg());
            volumeConsumeDialog.setCancelable(true);
            volumeConsumeDialog.showCancelButton(false);
            volumeConsumeDialog.changePromptType(0);
            // Prompt type 0 with the cancel button hidden leaves one confirm button, and its
            // SuccessDismissListener closes the dialog.
            volumeConsumeDialog.setConfirmListener(new SuccessDismissListener(this));
            return;
        }
        VolumeConsumeDialog.showError(volumeConsumeDialog, consumptionByVolumeRes.getMsg());
    }
}
