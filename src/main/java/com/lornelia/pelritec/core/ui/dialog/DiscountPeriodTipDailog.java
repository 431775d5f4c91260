/*
 * Drives a confirm-then-request prompt. showDiscountPeriodTipDialog builds fresh listeners and
 * shows the tip with cancel and confirm buttons. On confirm, the dialog switches to a
 * non-cancelable loading state and sends a request. If the stored SDK flag or ConstantData.IS_ZSWK
 * is set, it calls partnerConsumeConfirm first and, on success with partner data, chains into
 * discountPeriod. Otherwise it calls doDiscountPeriod once. Each outcome ends either in onTip plus
 * an animated dismissal or in requesetError, which rewrites the prompt as an error. dismiss
 * cancels pending requests by listener tag and then notifies the operate listener.
 */
package com.lornelia.pelritec.core.ui.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.api.listener.OnDiscountPeriodListener;
import com.lornelia.pelritec.core.api.listener.OnPartnerConsumeConfirmListener;
import com.lornelia.pelritec.core.api.listener.OnServerSwitchListener;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.io.ResponseBean;
import com.quariza.cloudgames.community.components.bean.CommonErrRes;
import com.lornelia.pelritec.core.io.sessionapp.DiscountPeriodRes;
import com.lornelia.pelritec.core.io.sessionapp.PartnerConsumeConfirmRes;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.pelritec.core.utils.ToastUtil;

public class DiscountPeriodTipDailog extends PromptDialog {
    public OnDiscountPeriodListener mOnDiscountPeriodListener;
    public OnPartnerConsumeConfirmListener mOnPartnerConsumeConfirmListener;
    public OnServerSwitchListener mOnServerSwitchListener;
    public String mCid;
    public int mSwitchType;
    public String mIsRentNumber;//是否包时是1
    public DiscountPeriodTipDailog(Context context) {
        super(context);
    }
    /**
     * Listeners are rebuilt on each call because cancelNetWorkRequest nulls them on dismiss. The
     * cid, switch type and rent flag are captured here because the chained discountPeriod call
     * runs later from a callback that has no access to the app.
     */
    public void showDiscountPeriodTipDialog(String tipStr, final GStreamApp app, final int switch_type) {
        initListener();
        mCid = app.getCid();
        mSwitchType = switch_type;
        mIsRentNumber = app.isRentNumber() ? "1" : "0";
        setContentText(tipStr);
        setCancelClickListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                // Only switch type 1 shows the end-of-interval toast on cancel. Every type
                // dismisses.
                if(1==switch_type){
                    ToastUtil.getInstance().show(getContext().getString(R.string.dl_time_interval_end_tips));
                }
                promptDialog.dismiss();
            }
        });
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                // The prompt switches to type 5 with the loading text. setCancelable(false) keeps
                // it from being closed while the request runs.
                changePromptType(5);
                setCancelable(false);
                setContentText(getContext().getResources().getString(R.string.dl_loading));
                if (SPController.getInstance().getBooleanValue("key_is_sdk", false)|| ConstantData.IS_ZSWK){
                    // Without a product code no request is sent. The empty message makes
                    // requesetError show the server-busy text.
                    if (TextUtils.isEmpty(app.getProductCode())){
                        setCancelable(true);
                        showCancelButton(false);
                        requesetError("", -1);

                    }else{
                        // A switch type of 0 is sent as 2, and the field keeps that value, so the
                        // later discountPeriod call also sends 2. Other values pass through
                        // unchanged.
                        if(mSwitchType == 0){
                            mSwitchType = 2;
                        }
                        SiteApi.getInstance().partnerConsumeConfirm(app.getAccount(),app.getChannelCode(),app.getToken(),app.getHandShake(),app.getSignToken(),app.getProductCode(),mSwitchType,mOnPartnerConsumeConfirmListener);
                    }
                } else {
                    // This path uses the switch_type argument as given, not mSwitchType, and sends
                    // it as a string.
                    SiteApi.getInstance().doDiscountPeriod(app.getCid(),""+switch_type,app.getPubPrams(),mOnServerSwitchListener);
                }
            }
        });
        // Title, cancel button and prompt type 0 are set after show(). Type 0 is also the type
        // requesetError returns to.
        show();
        setNoTitle();
        showCancelButton(true);
        changePromptType(0);
    }

    public OnOperateListener mOnOperateListener;
    public void setOnOperateListener(OnOperateListener listener){
        mOnOperateListener = listener;
    }

    /**
     * cancelNetWorkRequest cancels by each listener's toString(), so creating new instances here
     * gives each showing its own cancel tags.
     */
    public final void initListener(){
        mOnDiscountPeriodListener = new OnDiscountPeriodListener() {
            @Override
            public void onDiscountPeriodFailed(DLFailLog failLog) {
                setCancelable(true);
                showCancelButton(false);

                // Failures are turned into a display message through DLException and shown with
                // code -1, so the recharge layout never appears from this path.
                String exceptionMsg = DLException.getException(getContext(),failLog.getThrowable()).getExceptionMsg();
                requesetError(exceptionMsg, -1);
            }

            @Override
            public void onDiscountPeriodSuccess(DiscountPeriodRes serverSwitchRed)  {
                setCancelable(true);
                // A null or unsuccessful response goes to the error view with the response status,
                // or -1 when null. This listener is the only one that can pass 101 and bring up
                // the recharge choice.
                if(serverSwitchRed != null && serverSwitchRed.isSuccess()){
                    if (mOnOperateListener != null){
                        mOnOperateListener.onTip(serverSwitchRed.getMsg());
                    }

                    DiscountPeriodTipDailog.this.dismissWithAnimation();
                } else {
                    String exceptionMsg = serverSwitchRed == null ? "" : serverSwitchRed.getMsg();
                    int status = serverSwitchRed == null ? -1 : serverSwitchRed.getStatus();
                    requesetError(exceptionMsg, status);
                }
            }
        };
        mOnServerSwitchListener = new OnServerSwitchListener() {

            @Override
            public void onServerSwitch(boolean isSuccess, ResponseBean bean, String msg, CommonErrRes record) {
                final String errMsg;
                if (isSuccess && bean.getCode() == 200) {
                    setCancelable(true);

                    if (null != mOnOperateListener){
                        mOnOperateListener.onTip(bean.getMsg());
                    }

                    DiscountPeriodTipDailog.this.dismissWithAnimation();
                } else {
                    // A non-empty message from the response is preferred, and msg is used
                    // otherwise.
                    errMsg = bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : msg;
                    setCancelable(true);
                    showCancelButton(false);
                    requesetError(errMsg, -1);
                }
            }
        };
        mOnPartnerConsumeConfirmListener = new OnPartnerConsumeConfirmListener() {
            @Override
            public void onPartnerConsumeConfirmFialed(DLFailLog failLog) {
                setCancelable(true);
                showCancelButton(false);

                String exceptionMsg = DLException.getException(getContext(),failLog.getThrowable()).getExceptionMsg();
                requesetError(exceptionMsg, -1);
            }

            @Override
            public void onPartnerConsumeConfirmSuccess(PartnerConsumeConfirmRes partnerConsumeConfirmRes)  {
                // A successful confirm still needs non-empty partner data. That data is passed
                // with the stored cid, switch type and rent flag to discountPeriod, whose result
                // comes back through mOnDiscountPeriodListener. The dialog stays in its loading
                // state and non-cancelable meanwhile.
                if(partnerConsumeConfirmRes.isSuccess()){
                    PartnerConsumeConfirmRes.PartnerConsumeConfirmResponse responseBean = partnerConsumeConfirmRes.getData();
                    if(responseBean != null && !TextUtils.isEmpty(responseBean.getPartner_data())){
                        SiteApi.getInstance().discountPeriod(mCid,mSwitchType,responseBean.getPartner_data(),mIsRentNumber,mOnDiscountPeriodListener);
                        return;
                    }else{
                        setCancelable(true);
                        showCancelButton(false);
                        requesetError(partnerConsumeConfirmRes.getMsg(), -1);
                    }
                }else{
                    setCancelable(true);
                    showCancelButton(false);
                    requesetError(partnerConsumeConfirmRes.getMsg(), -1);
                }
            }
        };
    }

    /**
     * An empty message is replaced by the server-busy string. With code 101, the dialog offers
     * cancel plus a confirm that calls onRecharge before closing. With any other code, only a
     * closing confirm is shown. Both cases replace the listeners set in
     * showDiscountPeriodTipDialog, so confirming does not resend the request.
     */
    public final void requesetError(String errorMsg, int errCode) {
        setContentText(TextUtils.isEmpty(errorMsg)?getContext().getResources().getString(R.string.dl_the_server_is_busy): errorMsg);
        changePromptType(0);
        // 101: balance is not enough
        if (errCode == 101) {
            showCancelButton(true);
            setCancelClickListener(new OnPromptClickListener() {
                @Override
                public void onClick(PromptDialog promptDialog) {
                    DiscountPeriodTipDailog.this.dismissWithAnimation();
                }
            });
            setConfirmListener(new OnPromptClickListener() {
                @Override
                public void onClick(PromptDialog promptDialog) {
                    if (mOnOperateListener != null){
                        mOnOperateListener.onRecharge();
                    }
                    DiscountPeriodTipDailog.this.dismissWithAnimation();
                }
            });
        } else {
            showCancelButton(false);
            setConfirmListener(new OnPromptClickListener() {
                @Override
                public void onClick(PromptDialog promptDialog) {
                    DiscountPeriodTipDailog.this.dismissWithAnimation();
                }
            });
        }
    }


    @Override
    public void dismiss() {
        // Pending requests are cancelled by tag before closing, and onDismiss is called after
        // super.dismiss.
        cancelNetWorkRequest();
        super.dismiss();
        if (null != mOnOperateListener){
            mOnOperateListener.onDismiss();
        }
    }
    /**
     * Each listener is nulled after its tag is cancelled, so a second dismiss does nothing here.
     * initListener must run again, through showDiscountPeriodTipDialog, before new requests have
     * callbacks.
     */
    public final void cancelNetWorkRequest(){
        if (mOnDiscountPeriodListener != null){
            SiteApi.getInstance().cancelRequestByTag(mOnDiscountPeriodListener.toString());
            mOnDiscountPeriodListener = null;
        }
        if (mOnPartnerConsumeConfirmListener != null){
            SiteApi.getInstance().cancelRequestByTag(mOnPartnerConsumeConfirmListener.toString());
            mOnPartnerConsumeConfirmListener = null;
        }
        if (mOnServerSwitchListener != null){
            SiteApi.getInstance().cancelRequestByTag(mOnServerSwitchListener.toString());
            mOnServerSwitchListener = null;
        }
    }
    /**
     * onTip receives the server message on success, onDismiss fires from each dismiss, and
     * onRecharge comes only from the confirm button of the 101 error view.
     */
    public interface OnOperateListener{
        void onTip(String tip);
        void onDismiss();
        void onRecharge();
    }
}
