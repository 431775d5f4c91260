package com.lornelia.pelritec.core.ui.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import org.greenrobot.eventbus.EventBus;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.api.listener.OnGetQuitSessionTipListener;
import com.lornelia.pelritec.core.api.listener.OnQuitSessionAppListener;
import com.lornelia.pelritec.core.bean.event.LeaveDesktopEvent;
import com.lornelia.pelritec.core.io.sessionapp.QuitSessionAppRes;
import com.lornelia.pelritec.core.io.sessionapp.QuitSessionTipRes;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.pelritec.core.utils.CommonUtils;

/**
 * <p>
 *      退出SessionDialog
 */
public class QuitSessionDialog extends PromptDialog {

    public OnGetQuitSessionTipListener mOnGetQuitSessionTipListener;
    public OnQuitSessionAppListener    mOnQuitSessinListener;


    public String mCid;
    public String mCType;
    public String mTourists;
    public String mUserName;
    public int    mDelayTime;
    public String mServerHost;
    public String mAdClickUrl;
    public String mAdImageUrl;
    public final Activity mActivity;

    public QuitSessionDialog(Activity context) {
        super(context);
        mActivity = context;
    }

    /**
     * Builds fresh listeners on every show, because dismiss and cancel null both of them. The
     * fields are read later by those callbacks, so they are copied before the tip request is sent.
     */
    public void showQuitSessionDialog(GStreamApp gStreamApp, int delayTime) {
        // This must run before the tip request below, since that request passes
        // mOnGetQuitSessionTipListener.
        initNetRequestListener();
        mCid = gStreamApp.getCid();
        mCType = gStreamApp.getcType();
        mTourists = gStreamApp.getTourists();
        mUserName = gStreamApp.getUserName();
        mDelayTime = delayTime;
        mServerHost = gStreamApp.getHost();
        mAdClickUrl = gStreamApp.getAdUrl();
        mAdImageUrl = gStreamApp.getAdPicUrl();
        // The dialog stays non-cancelable while the tip request is pending. Each callback turns
        // cancelling back on once it has something to show.
        setCancelable(false);
        SiteApi.getInstance().getQuitSessionTip(mCid, mCType,mTourists,mOnGetQuitSessionTipListener);
        show();
        setNoTitle();
    }

    public final void initNetRequestListener() {
        mOnGetQuitSessionTipListener = new OnGetQuitSessionTipListener() {
            @Override
            public void onQuitSessionTipSuccess(QuitSessionTipRes res) {
                if(res.isSuccess()){
                    // The delay is reported on every successful tip, whichever prompt follows.
                    postDelayTime();
                    if(!TextUtils.isEmpty(res.getMsg())){
                        // When the flag is true, or unset, the server message is shown as given.
                        // Otherwise the data type picks the text: 1 uses a fixed template, 2 uses
                        // the message passed through replaceSDKMsg, and any other type or missing
                        // data quits without asking.
                        if(SPController.getInstance().getBooleanValue("key_whether__internalrecharge",true)){
                            //  显示退出提示
                            showQuitingDialog(res.getMsg());
                        }else {
                            QuitSessionTipRes.QuitSessionTipResponse data = res.getData();
                            if(data!=null){
                                int type = data.getType();
                                if(type==1){
                                    showQuitingDialog(getContext().getResources().getString(R.string.dl_tip_experience_quiting_tip_template));
                                }else if(type==2){
                                    String msg;
                                    try {
                                        msg = CommonUtils.replaceSDKMsg(res.getMsg());
                                    } catch (Exception e) {
                                        showQuitingDialog();
                                        return;
                                    }
                                    showQuitingDialog(msg);
                                }else {
                                    showQuitingDialog();
                                }
                            }else {
                                showQuitingDialog();
                            }

                        }
                    }else {
                        // An empty tip message means no confirmation: the quit request goes out
                        // straight away.
                        showQuitingDialog();
                    }
                }else {
                    // The server refused the tip, so no quit request is sent and the dialog
                    // becomes a closable notice.
                    setContentText(getContext().getResources().getString(R.string.dl_the_server_is_busy));
                    setCancelable(true);
                    changePromptType(0);
                }
            }

            @Override
            public void onQuitSessionTipFailed(DLFailLog failLog) {
                setTitle(getContext().getResources().getString(R.string.dl_tip));
                DLException exception = DLException.getException(getContext(), failLog.getThrowable());
                String exceptionMsg = exception.getExceptionMsg();
                setContentText(exceptionMsg);
                setCancelable(true);
                changePromptType(0);
                setConfirmListener(new OnPromptClickListener() {
                    @Override
                    public void onClick(PromptDialog promptDialog) {
                        dismissWithAnimation();
                    }
                });

            }
        };

        mOnQuitSessinListener = new OnQuitSessionAppListener() {
            @Override
            public void onQuitSessionAppSuccess(QuitSessionAppRes res) {
                // A null response and an unsuccessful one both take the error path below.
                if(res!=null&&res.isSuccess()){
                    dismissWithAnimation();
                    // dismissWithAnimation runs either way. The broadcast and the leave event are
                    // sent only while the activity is not finishing.
                    if(!mActivity.isFinishing()){
                        Intent intent = new Intent("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION");
                        // The explicit component targets that receiver class in this context's
                        // package.
                        ComponentName comp = new ComponentName(getContext(), "com.lornelia.cloud.receiver.AppBroadCastReceiver");
                        intent.setComponent(comp);
                        intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_CLICK_URL", mAdClickUrl);
                        intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_IMG_URL", mAdImageUrl);
                        intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSSION_DELEY", mDelayTime);
                        // The order id falls back to an empty string when there is no data, so
                        // this extra is always present.
                        intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_ORDER_ID",res.getData()!=null?res.getData().getPaycode():"");
                        if(res.getData()!=null){
                            intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_USE_DATA",res.getData());
                        }
                        mActivity.sendBroadcast(intent);
                        EventBus.getDefault().post(new LeaveDesktopEvent(true));
                    }
                }else {
                    // The busy text is the default, and a non-empty server message replaces it.
                    String errorMsg = getContext().getResources().getString(R.string.dl_the_server_is_busy);
                    if(res!=null&&!TextUtils.isEmpty(res.getMsg())){
                        errorMsg = res.getMsg();
                    }
                    requestError(errorMsg);

                }
            }

            @Override
            public void onQuitSessionAppFailed(DLFailLog failLog){
                DLException exception = DLException.getException(getContext(), failLog.getThrowable());
                String exceptionMsg = exception.getExceptionMsg();
                requestError(exceptionMsg);
            }
        };
    }

    /**
     * Quits without asking: it shows the logging-off text and sends the quit request immediately.
     */
    public final void showQuitingDialog() {
        setContentText(getContext().getResources().getString(R.string.dl_log_off));
        //发送真正的退出请求
        SiteApi.getInstance().quitSessionApp(mCid,mCType,mTourists,mOnQuitSessinListener);
        changePromptType(5);
    }

    /**
     * Shows msg and waits. Confirming sends the quit request and switches to the logging-off text,
     * and the dialog can be cancelled meanwhile.
     */
    public final void showQuitingDialog(String msg) {
        setContentText(msg);
        showCancelButton(true);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                dismissWithAnimation();
            }
        });
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                //  发送真正的退出请求
                SiteApi.getInstance().quitSessionApp(mCid,mCType,mTourists,mOnQuitSessinListener);
                setContentText(getContext().getResources().getString(R.string.dl_log_off));
                changePromptType(5);

            }
        });
        setCancelable(true);
        changePromptType(0);

    }

    /**
     * An empty message falls back to the busy text. The cancel button is hidden, so confirm, which
     * closes the dialog, is the only action.
     */
    public final void requestError(String errorMsg) {
        if(TextUtils.isEmpty(errorMsg)){
            errorMsg = getContext().getResources().getString(R.string.dl_the_server_is_busy);
        }
        showCancelButton(false);
        setContentText(errorMsg);
        changePromptType(0);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                dismissWithAnimation();

            }
        });
    }

    @Override
    public void dismiss() {
        // Pending requests are dropped before the dialog closes; cancel does the same.
        cancelNetWorkRequest();
        super.dismiss();
    }

    /**
     * Cancels by the listener's toString as tag, then nulls each listener, so a second call does
     * nothing.
     */
    private void cancelNetWorkRequest() {
        if(mOnQuitSessinListener!=null){
            SiteApi.getInstance().cancelRequestByTag(mOnQuitSessinListener.toString());
            mOnQuitSessinListener = null;
        }
        if(mOnGetQuitSessionTipListener!=null){
            SiteApi.getInstance().cancelRequestByTag(mOnGetQuitSessionTipListener.toString());
            mOnGetQuitSessionTipListener = null;
        }
    }

    @Override
    public void cancel() {
        cancelNetWorkRequest();
        super.cancel();
    }

    public final void postDelayTime() {
        // A zero or negative delay is not reported. A positive one is sent as a decimal string,
        // e.g. 30 becomes "30", with no callback.
        if(mDelayTime<=0){
            return;
        }
        SiteApi.getInstance().postDelayTime(mUserName,mServerHost, String.valueOf(mDelayTime),null);
    }


}
