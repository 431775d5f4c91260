/*
 * Confirm handler for PartnerConsumeDialog that switches it to a non-cancelable loading state and
 * sends one of two consumption requests. Regular builds call doDiscountPeriod directly. SDK or
 * ZSWK builds first confirm with the partner, and that answer reaches PartnerConsumeCallback.
 */
package app.session.dialog;

import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class ConsumeConfirmListener implements PromptDialog.OnPromptClickListener {
    public final PartnerConsumeDialog dialog;
    public final GStreamApp app;
    public final int period;

    public ConsumeConfirmListener(PartnerConsumeDialog partnerConsumeDialog, GStreamApp gStreamApp, int i) {
        this.dialog = partnerConsumeDialog;
        this.app = gStreamApp;
        this.period = i;
    }

    @Override
    public final void onClick(PromptDialog promptDialog) {
        PartnerConsumeDialog partnerConsumeDialog = this.dialog;
        partnerConsumeDialog.changePromptType(5);
        partnerConsumeDialog.setCancelable(false);
        partnerConsumeDialog.setContentText(partnerConsumeDialog.getContext().getResources().getString(R.string.dl_loading));
        // "key_is_sdk" defaults to false, so an unset preference takes the direct path unless
        // IS_ZSWK is set.
        boolean isSdk = SPController.getInstance().getBooleanValue("key_is_sdk", false);
        GStreamApp gStreamApp = this.app;
        if (!isSdk && !ConstantData.IS_ZSWK) {
            // The period is sent as a string, so 30 becomes "30"; the dialog's requestTask
            // receives the result.
            SiteApi.getInstance().doDiscountPeriod(gStreamApp.getCid(), "" + this.period, gStreamApp.getPubPrams(), partnerConsumeDialog.requestTask);
            return;
        }
        // SDK / partner builds confirm the consumption with the partner first
        if (!TextUtils.isEmpty(gStreamApp.getProductCode())) {
            // A consumeType of 0 is replaced by 2 and kept on the dialog, so
            // PartnerConsumeCallback later sends 2 to discountPeriod as well.
            if (partnerConsumeDialog.consumeType == 0) {
                partnerConsumeDialog.consumeType = 2;
            }
            SiteApi.getInstance().partnerConsumeConfirm(gStreamApp.getAccount(), gStreamApp.getChannelCode(), gStreamApp.getToken(), gStreamApp.getHandShake(), gStreamApp.getSignToken(), gStreamApp.getProductCode(), partnerConsumeDialog.consumeType, partnerConsumeDialog.consumeCallback);
            return;
        }
        // Without a product code no request is sent; the dialog becomes cancelable again and shows
        // only the confirm button.
        partnerConsumeDialog.setCancelable(true);
        partnerConsumeDialog.showCancelButton(false);
    }
}
