/*
 * Shows a confirmation prompt that, once confirmed, sends a discount-period request and reports
 * the result through a DialogListener. showPeriodPrompt builds fresh listeners, records the app's
 * cid, the requested type and the rent flag, and shows the prompt. Confirming switches to a
 * loading state and takes one of two request paths. In the direct path doDiscountPeriod answers
 * through serverSwitchListener. In the partner path partnerConsumeConfirm answers through
 * partnerListener, whose success passes the returned partner data to discountPeriod, answered by
 * discountListener. Success calls onSuccess and dismisses, failures show a message through
 * showResult, and dismissal cancels outstanding requests by listener tag.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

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
import com.quariza.cloudgames.community.components.bean.ServerSwitchRes;
import com.lornelia.pelritec.core.io.sessionapp.DiscountPeriodRes;
import com.lornelia.pelritec.core.io.sessionapp.PartnerConsumeConfirmRes;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.pelritec.core.utils.ToastUtil;

public class DiscountPeriodDialog extends PromptDialog {

    /**
     * Request mode taken from the type passed to showPeriodPrompt; the partner path rewrites 0 to
     * 2, and discountPeriod later sends this same stored value.
     */
    public int mode;

    public DialogListener callback;

    public OnDiscountPeriodListener discountListener;

    public OnPartnerConsumeConfirmListener partnerListener;

    public OnServerSwitchListener serverSwitchListener;

    public String cid;

    /**
     * "1" when the app rents a number and "0" otherwise; sent with discountPeriod.
     */
    public String rentNumber;

    public DiscountPeriodDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Each pending request is tagged with its listener's toString, so the tag is rebuilt from the
     * listener to cancel it. The fields are then cleared, so showPeriodPrompt must recreate them
     * before the next request.
     */
    public final void cancelRequests() {
        if (discountListener != null) {
            SiteApi.getInstance().cancelRequestByTag(discountListener.toString());
            discountListener = null;
        }
        if (partnerListener != null) {
            SiteApi.getInstance().cancelRequestByTag(partnerListener.toString());
            partnerListener = null;
        }
        if (serverSwitchListener != null) {
            SiteApi.getInstance().cancelRequestByTag(serverSwitchListener.toString());
            serverSwitchListener = null;
        }
    }

    /**
     * Replaces the prompt body with msg, or with the server-busy string when msg is empty, in
     * prompt type 0. Only code 101 gives two buttons, and its confirm button calls
     * callback.onConfirm before closing. Any other code, including the -1 passed by the failure
     * paths here, leaves a single button that just closes.
     */
    public final void showResult(String msg, int code) {
        setContentText(TextUtils.isEmpty(msg) ? getContext().getResources().getString(R.string.dl_the_server_is_busy) : msg);
        changePromptType(0);
        if (code == 101) {
            showCancelButton(true);
            setCancelClickListener(new OnPromptClickListener() {
                @Override
                public void onClick(PromptDialog promptDialog) {
                    dismissWithAnimation();
                }
            });
            setConfirmListener(new OnPromptClickListener() {
                @Override
                public void onClick(PromptDialog promptDialog) {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                    dismissWithAnimation();
                }
            });
        } else {
            showCancelButton(false);
            setConfirmListener(new OnPromptClickListener() {
                @Override
                public void onClick(PromptDialog promptDialog) {
                    dismissWithAnimation();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Requests are cancelled before the window closes. onDismiss then fires on each dismiss,
        // whether after success, an error message or the cancel button.
        cancelRequests();
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public final void createListeners() {
        discountListener = new OnDiscountPeriodListener() {

            @Override
            public void onDiscountPeriodSuccess(DiscountPeriodRes res) {
                setCancelable(true);
                // A null response or a non-success flag falls through to showResult with the
                // server status, so a status of 101 offers the confirm callback.
                if (res != null && res.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(res.getMsg());
                    }
                    dismissWithAnimation();
                    return;
                }
                showResult(res == null ? "" : res.getMsg(), res == null ? -1 : res.getStatus());
            }

            @Override
            public void onDiscountPeriodFailed(DLFailLog log) {
                setCancelable(true);
                showCancelButton(false);
                DLException exception = DLException.getException(getContext(), log.getThrowable());
                String errMsg = exception.getExceptionMsg();
                showResult(errMsg, -1);
            }
        };

        serverSwitchListener = new OnServerSwitchListener() {

            @Override
            public void onServerSwitch(boolean success, ResponseBean<ServerSwitchRes> response, String errMsg, CommonErrRes err) {
                // Success needs both the success flag and code 200. Otherwise the message comes
                // from the response if it has one, else from errMsg.
                if (success && response.getCode() == 200) {
                    setCancelable(true);
                    if (callback != null) {
                        callback.onSuccess(response.getMsg());
                    }
                    dismissWithAnimation();
                    return;
                }
                String msg = response == null || TextUtils.isEmpty(response.getMsg()) ? errMsg : response.getMsg();
                setCancelable(true);
                showCancelButton(false);
                showResult(msg, -1);
            }
        };

        partnerListener = new OnPartnerConsumeConfirmListener() {

            @Override
            public void onPartnerConsumeConfirmFialed(DLFailLog log) {
                setCancelable(true);
                showCancelButton(false);
                DLException exception = DLException.getException(getContext(), log.getThrowable());
                String errMsg = exception.getExceptionMsg();
                showResult(errMsg, -1);
            }

            @Override
            public void onPartnerConsumeConfirmSuccess(PartnerConsumeConfirmRes res) {
                // A confirmed consume without partner data ends with an error message. With data,
                // the dialog stays in its loading state while discountPeriod runs with the stored
                // cid, mode and rentNumber.
                if (res.isSuccess()) {
                    PartnerConsumeConfirmRes.PartnerConsumeConfirmResponse data = res.getData();
                    if (data == null || TextUtils.isEmpty(data.getPartner_data())) {
                        setCancelable(true);
                        showCancelButton(false);
                        showResult(res.getMsg(), -1);
                        return;
                    }

                    SiteApi.getInstance().discountPeriod(cid, mode, data.getPartner_data(), rentNumber, discountListener);
                    return;
                }
                setCancelable(true);
                showCancelButton(false);
                showResult(res.getMsg(), -1);
            }
        };
    }

    public void setCallback(DialogListener callback) {
        this.callback = callback;
    }

    public void showPeriodPrompt(String content, GStreamApp app, int type) {
        // Listeners are recreated on each call because dismiss clears them, and the confirm
        // handler passes these fields, so this must run first.
        createListeners();

        cid = app.getCid();
        mode = type;
        rentNumber = app.isRentNumber() ? "1" : "0";
        setContentText(content);
        setCancelClickListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                // Type 1 shows an end-of-interval toast on cancel. promptDialog.dismiss() goes
                // through this class's dismiss, so requests are cancelled and onDismiss fires.
                if (1 == type) {
                    ToastUtil.getInstance().show(getContext().getString(R.string.dl_time_interval_end_tips));
                }
                promptDialog.dismiss();
            }
        });

        setConfirmListener(new OnPromptClickListener() {

            @Override
            public void onClick(PromptDialog promptDialog) {
                // Switches to the loading prompt type and blocks cancelling until a listener
                // re-enables it.
                changePromptType(5);
                setCancelable(false);
                setContentText(getContext().getResources().getString(R.string.dl_loading));

                // The direct path is taken only when the stored "key_is_sdk" flag is false and
                // IS_ZSWK is off. doDiscountPeriod gets the type as a string, so 1 becomes "1",
                // and not the stored mode.
                if (!SPController.getInstance().getBooleanValue("key_is_sdk", false) && !ConstantData.IS_ZSWK) {
                    SiteApi.getInstance().doDiscountPeriod(app.getCid(), type + "", app.getPubPrams(), serverSwitchListener);
                } else {
                    if (!TextUtils.isEmpty(app.getProductCode())) {
                        // Mode 0 is sent as 2 in the partner path; the change is stored, so
                        // discountPeriod also receives 2.
                        if (mode == 0) {
                            mode = 2;
                        }
                        SiteApi.getInstance().partnerConsumeConfirm(app.getAccount(),
                                app.getChannelCode(),
                                app.getToken(),
                                app.getHandShake(),
                                app.getSignToken(),
                                app.getProductCode(),
                                mode,
                                partnerListener);
                    } else {
                        // Without a product code no request is sent. The dialog becomes cancelable
                        // and shows the fallback result text.
                        setCancelable(true);
                        showCancelButton(false);
                        showResult("", -1);
                    }
                }

            }
        });

        // The cancel button and prompt type 0 are set after show, so a reused dialog moves from an
        // earlier result or loading state back to the two-button question.
        show();
        setNoTitle();
        showCancelButton(true);
        changePromptType(0);
    }

    /**
     * onSuccess receives the server message after a successful request. onConfirm comes only from
     * the confirm button of a status-101 result, and onDismiss follows each dismiss.
     */
    public interface DialogListener {
        void onSuccess(String msg);

        void onConfirm();

        void onDismiss();
    }

}
