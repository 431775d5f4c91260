/*
 * Confirmation dialog that asks the user to approve a consumption-by-volume request and then shows
 * the outcome in place. showToMindConsumptionDialog stores the cid and type, builds a fresh
 * response listener and shows the prompt. Confirming calls SiteApi with that listener and switches
 * the dialog to a loading state that can't be cancelled. The listener's callbacks rewrite the same
 * dialog to a success or error message whose confirm button only dismisses it. cancel and dismiss
 * both cancel the pending request, tagged by the listener's toString(), and drop the listener.
 */
package com.lornelia.pelritec.core.ui.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.api.listener.OnConsumptionByVolumeListener;
import com.lornelia.pelritec.core.io.sessionapp.ConsumptionByVolumeRes;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

/**
 * 通知换成时间
 */

public class ToMindConsumptionDialog extends PromptDialog {

    public String mCid;
    public String mCType;
    /**
     * Created anew on each show; its toString() is the tag used to cancel the request, and it is
     * null once cancelNetworkRequest has run.
     */
    public OnConsumptionByVolumeListener mOnConsumptionByVolumeListener;

    public ToMindConsumptionDialog(Context context) {
        super(context);
    }

    public void showToMindConsumptionDialog(String cid, String cType, String msg) {
        // A call while the dialog is already visible is ignored, so the first cid and type stay in
        // use.
        if (isShowing()) return;
        mCid = cid;
        mCType = cType;
        // Must run before confirm can be clicked, because a previous dismiss left the listener
        // null.
        initNetworkRequestListener();
        setCancelable(true);
        setContentText(TextUtils.isEmpty(msg) ? getContext().getString(R.string.dl_tip_to_remind_consumption) : msg);
        show();
        setNoTitle();
        showCancelButton(true);
        changePromptType(0);
        setCancelClickListener(new OnPromptClickListener() {

            @Override
            public void onClick(PromptDialog sweetAlertDialog) {
                dismissWithAnimation();
            }
        });
        setConfirmListener(new OnPromptClickListener() {

            @Override
            public void onClick(PromptDialog sweetAlertDialog) {
                SiteApi.getInstance().consumpionByVolume(mCid, mCType, mOnConsumptionByVolumeListener);
                // The dialog can't be cancelled while the request runs; each outcome path turns
                // cancelability back on.
                setCancelable(false);
                setContentText(getContext().getResources().getString(R.string.dl_loading));
                // 5: loading state
                changePromptType(5);
            }
        });
    }

    /********************** 初始化服务请求监听 ********************************/
    public final void initNetworkRequestListener() {
        mOnConsumptionByVolumeListener = new OnConsumptionByVolumeListener() {

            @Override
            public void onConsumptionByVolumeSuccess(ConsumptionByVolumeRes consumptionByVolumeRes) {
                // A null response counts as a failure and, through requestError(null), shows the
                // server-busy text.
                if (consumptionByVolumeRes == null) {
                    requestError(null);
                    return;
                }
                if (consumptionByVolumeRes.isSuccess()) {
                    //兑换成功
                    setContentText(TextUtils.isEmpty(consumptionByVolumeRes.getMsg()) ? getContext().getResources().getString(R.string.dl_has_been_convert_consumption) : consumptionByVolumeRes.getMsg());
                    setCancelable(true);
                    showCancelButton(false);
                    changePromptType(0);
                    // Replacing the confirm action with a plain dismiss keeps a second tap from
                    // resending the request.
                    setConfirmListener(new OnPromptClickListener() {

                        @Override
                        public void onClick(PromptDialog sweetAlertDialog) {
                            dismissWithAnimation();
                        }
                    });

                } else {
                    //兑换失败
                    requestError(consumptionByVolumeRes.getMsg());
                }

            }

            @Override
            public void onConsumptionByVolumeFailed(DLFailLog dlFailLog) {
                //兑换失败
                DLException dlException = DLException.getException(getContext(), dlFailLog.getThrowable());
                // An empty message here also ends up as the server-busy text inside requestError.
                String exceptionMsg = dlException.getExceptionMsg();
                requestError(exceptionMsg);
            }
        };

    }

    /**
     * Shared error view: shows exceptionMsg, or the server-busy string when it is null or empty,
     * and leaves only a confirm button that dismisses.
     */
    private void requestError(String exceptionMsg) {
        setContentText(TextUtils.isEmpty(exceptionMsg) ? getContext().getResources().getString(R.string.dl_the_server_is_busy) : exceptionMsg);
        setCancelable(true);
        setConfirmListener(new OnPromptClickListener() {

            @Override
            public void onClick(PromptDialog sweetAlertProgressDialog) {
                dismissWithAnimation();
            }
        });
        showCancelButton(false);
        changePromptType(0);

    }

    /********************** 网络请求取消 ********************************/
    @Override
    public void cancel() {
        // Both closing paths, back press and dismiss, cancel the pending request first.
        cancelNetworkRequest();
        super.cancel();
    }

    @Override
    public void dismiss() {
        cancelNetworkRequest();
        super.dismiss();
    }


    /**
     * Does nothing when the listener is already null, so repeated cancel and dismiss calls cancel
     * the request at most once.
     */
    public final void cancelNetworkRequest() {
        if (mOnConsumptionByVolumeListener != null) {
            SiteApi.getInstance().cancelRequestByTag(mOnConsumptionByVolumeListener.toString());
            mOnConsumptionByVolumeListener = null;
        }
    }



}
