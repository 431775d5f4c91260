/*
 * Receives the result of a partner consume confirmation for a PackTimeView. A failed request, a
 * response not marked as success, and a success without partner data all end the same way:
 * packType becomes 3 and the message is shown through showTips(message, true). Only a successful
 * response with non-empty partner data continues, requesting a discount period from SiteApi with
 * the view's package code, the formatted pay type, the stream app's public params and the view's
 * discountCallback.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.text.TextUtils;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.api.listener.OnPartnerConsumeConfirmListener;
import com.lornelia.pelritec.core.io.sessionapp.PartnerConsumeConfirmRes;

public final class PartnerConsumeConfirmCallback implements OnPartnerConsumeConfirmListener {
   public final PackTimeView view;

   public PartnerConsumeConfirmCallback(PackTimeView view) {
      this.view = view;
   }

   @Override
   public final void onPartnerConsumeConfirmFialed(DLFailLog failLog) {
      PackTimeView packTimeView = this.view;
      // The message shown is built from the failure's throwable through DLException, not taken
      // from a server response.
      String message = DLException.getException(packTimeView.getContext(), failLog.getThrowable()).getExceptionMsg();
      packTimeView.packType = 3;
      packTimeView.showTips(message, true);
   }

   @Override
   public final void onPartnerConsumeConfirmSuccess(PartnerConsumeConfirmRes res) {
      boolean success = res.isSuccess();
      PackTimeView packTimeView;
      if (success) {
         PartnerConsumeConfirmRes.PartnerConsumeConfirmResponse data = res.getData();
         // A null data object and an empty partner_data string both count as failure and take the
         // else branch.
         if (data != null && !TextUtils.isEmpty(data.getPartner_data())) {
            packTimeView = this.view;
            SiteApi siteApi = SiteApi.getInstance();
            String packageCode = packTimeView.packageCode;
            // The discount result goes to the view's discountCallback, so the next step continues
            // from there.
            siteApi.doDiscountPeriod(packageCode, "" + packTimeView.payType, packTimeView.pageListener.getPubPrams(), packTimeView.discountCallback);
         } else {
            packTimeView = this.view;
            String message = res.getMsg();
            packTimeView.packType = 3;
            packTimeView.showTips(message, true);
         }
      } else {
         packTimeView = this.view;
         String message = res.getMsg();
         packTimeView.packType = 3;
         packTimeView.showTips(message, true);
      }

   }

}
