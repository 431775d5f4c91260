/*
 * Receives the partner confirmation result. On success it chains the discountPeriod request;
 * otherwise it shows an error through PartnerConsumeDialog.showErrorDialog with code -1, which
 * leaves a single confirm button that closes the dialog.
 */
package app.session.dialog;

import android.text.TextUtils;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.api.listener.OnPartnerConsumeConfirmListener;
import com.lornelia.pelritec.core.io.sessionapp.PartnerConsumeConfirmRes;

public final class PartnerConsumeCallback implements OnPartnerConsumeConfirmListener {
    public final PartnerConsumeDialog dialog;

    public PartnerConsumeCallback(PartnerConsumeDialog partnerConsumeDialog) {
        this.dialog = partnerConsumeDialog;
    }

    @Override
    public final void onPartnerConsumeConfirmFialed(DLFailLog dLFailLog) {
        PartnerConsumeDialog partnerConsumeDialog = this.dialog;
        // Makes the dialog cancelable again and hides the cancel button before showing the message
        // that DLException.getException derives from the throwable.
        partnerConsumeDialog.setCancelable(true);
        partnerConsumeDialog.showCancelButton(false);
        PartnerConsumeDialog.showErrorDialog(partnerConsumeDialog, DLException.getException(partnerConsumeDialog.getContext(), dLFailLog.getThrowable()).getExceptionMsg(), -1);
    }

    @Override
    public final void onPartnerConsumeConfirmSuccess(PartnerConsumeConfirmRes partnerConsumeConfirmRes) {
        PartnerConsumeConfirmRes.PartnerConsumeConfirmResponse data;
        PartnerConsumeDialog partnerConsumeDialog = this.dialog;
        // All three must hold: the success flag, non-null data and non-empty partner_data. If any
        // one fails, the reply takes the error path.
        if (partnerConsumeConfirmRes.isSuccess() && (data = partnerConsumeConfirmRes.getData()) != null && !TextUtils.isEmpty(data.getPartner_data())) {
            // Passes the dialog's cid, consumeType and pubParams together with the partner data;
            // updateTask receives the result.
            SiteApi.getInstance().discountPeriod(partnerConsumeDialog.cid, partnerConsumeDialog.consumeType, data.getPartner_data(), partnerConsumeDialog.pubParams, partnerConsumeDialog.updateTask);
            return;
        }
        partnerConsumeDialog.setCancelable(true);
        partnerConsumeDialog.showCancelButton(false);
        // An empty server message becomes the dl_the_server_is_busy text inside showErrorDialog.
        PartnerConsumeDialog.showErrorDialog(partnerConsumeDialog, partnerConsumeConfirmRes.getMsg(), -1);
    }
}
