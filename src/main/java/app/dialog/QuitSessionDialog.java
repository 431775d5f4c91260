/*
 * Handles leaving a streaming session in two server steps. open copies the session fields from a
 * GStreamApp, builds both listeners, requests a quit tip and shows a dialog that cannot be
 * cancelled. The tip result either asks for confirmation or quits at once through quitSessionNow.
 * A successful quit closes the dialog, broadcasts ad and order details to a fixed receiver and
 * posts a LeaveDesktopEvent; failures turn the dialog into an error message. cancel and dismiss
 * cancel both pending requests, using each listener's toString as the tag.
 */
package app.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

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

public class QuitSessionDialog extends PromptDialog {

    /**
     * Used to check isFinishing and to send the broadcast after a successful quit.
     */
    public final Activity activity;
    public String cid;
    public String cType;
    public String tourists;
    public String userName;
    public String host;
    public String adUrl;
    public String adPicUrl;
    /**
     * Used twice: postCountdown sends it only when it is positive, while the quit broadcast always
     * carries it as an extra, even when it is 0 or negative.
     */
    public int delay;
    public OnGetQuitSessionTipListener quitTipListener;
    public OnQuitSessionAppListener quitAppListener;

    public QuitSessionDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
    }

    /**
     * Each tag is a listener's toString, and the same objects are handed to SiteApi. Android's
     * Dialog.cancel also calls dismiss, so this runs twice on cancel; the null checks turn the
     * second run into a no-op.
     */
    public final void cancelRequests() {
        if (quitAppListener != null) {
            SiteApi.getInstance().cancelRequestByTag(quitAppListener.toString());
            quitAppListener = null;
        }

        if(quitTipListener != null){
            SiteApi.getInstance().cancelRequestByTag(quitTipListener.toString());
            quitTipListener = null;
        }
    }

    /**
     * Shows the error with a single confirm button that dismisses. Null or empty input falls back
     * to the server-busy text.
     */
    public final void showError(String error) {
        if(TextUtils.isEmpty(error)){
            error  = getContext().getResources().getString(R.string.dl_the_server_is_busy);
        }
        showCancelButton(false);
        setContentText(error);
        changePromptType(0);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                dismissWithAnimation();
            }
        });
    }

    @Override
    public void cancel() {
        cancelRequests();
        super.cancel();
    }

    @Override
    public void dismiss() {
        cancelRequests();
        super.dismiss();
    }

    public final void initListeners() {

        quitAppListener = new OnQuitSessionAppListener() {

            @Override
            public void onQuitSessionAppFailed(DLFailLog log) {
                DLException exception = DLException.getException(getContext(), log.getThrowable());
                String error = exception.getExceptionMsg();
                showError(error);
            }

            @Override
            public void onQuitSessionAppSuccess(QuitSessionAppRes res) {
                // Uses the server's text only when the response exists and its message is
                // non-empty. Otherwise it shows server busy; for example, a null response shows
                // the busy text.
                if (res == null || !res.isSuccess()) {
                    String errorMsg = getContext().getResources()
                            .getString(R.string.dl_the_server_is_busy);
                    if(res != null && !TextUtils.isEmpty(res.getMsg())){
                        errorMsg = res.getMsg();
                    }
                    showError(errorMsg);
                    return;
                }
                dismissWithAnimation();

                // If the activity is finishing, neither the broadcast nor the LeaveDesktopEvent is
                // sent.
                if (activity.isFinishing()) {
                    return;
                }

                Intent intent = new Intent("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION");
                // The explicit component sends the broadcast only to that receiver class, in the
                // package of the given context.
                intent.setComponent(new ComponentName(getContext(), "com.quariza.cloudgames.community.components.AppBroadCastReceiver"));
                intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_CLICK_URL", adUrl);
                intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_IMG_URL", adPicUrl);
                intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSSION_DELEY", delay);
                // When data is present, the order id extra is its paycode; otherwise it is an
                // empty string, so the key is always present. The whole data object is attached
                // only when present.
                intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_ORDER_ID", res.getData() != null ? res.getData().getPaycode() : "");
                if(res.getData() != null){
                    intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_USE_DATA",res.getData());
                }
                activity.sendBroadcast(intent);
                EventBus.getDefault().post(new LeaveDesktopEvent(true));
            }
        };

        quitTipListener = new OnGetQuitSessionTipListener() {

            @Override
            public void onQuitSessionTipFailed(DLFailLog log) {
                // A failed tip request leaves a cancelable message with the exception text and a
                // confirm button that dismisses; no quit is attempted.
                setTitle(getContext().getResources().getString(R.string.dl_tip));
                DLException exception = DLException.getException(getContext(), log.getThrowable());
                String error = exception.getExceptionMsg();
                setContentText(error);
                setCancelable(true);
                changePromptType(0);
                setConfirmListener(new OnPromptClickListener() {
                    @Override
                    public void onClick(PromptDialog promptDialog) {
                        dismissWithAnimation();
                    }
                });
            }

            @Override
            public void onQuitSessionTipSuccess(QuitSessionTipRes res) {
                if (!res.isSuccess()) {
                    setContentText(getContext().getResources().getString(R.string.dl_the_server_is_busy));
                    setCancelable(true);
                    changePromptType(0);
                    return;
                }

                // Posted before any branch, so the delay is sent even when the session is quit
                // right away.
                postCountdown();

                // With no tip text there is nothing to confirm, so the session is quit without
                // asking.
                if (TextUtils.isEmpty(res.getMsg())) {
                    quitSessionNow();
                    return;
                }

                // The stored flag defaults to true, in which case the server's tip is shown as is.
                // When the flag is false, the tip type decides: 1 uses a local template, 2
                // rewrites the server message through CommonUtils, and any other type or missing
                // data quits directly.
                if(SPController.getInstance().getBooleanValue("key_whether__internalrecharge",true)){
                    showQuitConfirm(res.getMsg());
                }else{
                    QuitSessionTipRes.QuitSessionTipResponse data = res.getData();
                    if(data != null ){
                        int type = data.getType();
                        if(type ==1){
                            showQuitConfirm(   getContext().getResources().getString(R.string.dl_tip_experience_quiting_tip_template));
                        }else if(type == 2){
                            String sdkMsg = "";
                            try {
                                sdkMsg = CommonUtils.replaceSDKMsg(res.getMsg());
                            }catch (Exception e){
                                //如果解析出错 则尝试直接退出
                                quitSessionNow();
                                return;
                            }
                            showQuitConfirm(sdkMsg);
                        }else{
                            //果拿不到数据 则尝试直接退出
                            quitSessionNow();
                        }
                    } else{
                        //果拿不到数据 则尝试直接退出
                        quitSessionNow();
                    }
                }
            }

        };

    }

    /**
     * Makes the dialog a cancelable two-button prompt. Confirm sends the quit request with the
     * stored session fields and quitAppListener, then shows the log-off text while it runs.
     */
    public final void showQuitConfirm(String content){
        setContentText(content);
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
                SiteApi.getInstance().quitSessionApp(cid, cType, tourists, quitAppListener);
                setContentText(getContext().getResources().getString(R.string.dl_log_off));
                changePromptType(5);
            }
        });
        setCancelable(true);
        changePromptType(0);
    }

    /**
     * Skipped for a delay of zero or less, so a delay of 0 sends nothing. The request has no
     * listener, so its result is not observed here.
     */
    public final void postCountdown(){
        if(delay<=0)return;
        SiteApi.getInstance().postDelayTime(userName, host,  String.valueOf(delay), null);
    }


    /**
     * Quits without asking; the outcome arrives in quitAppListener.
     */
    public final void quitSessionNow(){
        setContentText(getContext().getResources().getString(R.string.dl_log_off));
        SiteApi.getInstance().quitSessionApp(cid, cType, tourists, quitAppListener);
        changePromptType(5);
    }

    public void open(GStreamApp app, int delayTime) {
        // listeners must exist before the request is made
        initListeners();

        cid = app.getCid();
        cType = app.getcType();
        tourists = app.getTourists();
        userName = app.getUserName();
        delay = delayTime;
        host = app.getHost();
        adUrl = app.getAdUrl();
        adPicUrl = app.getAdPicUrl();

        // Locked while the tip request is pending. The failure, non-success and confirm paths make
        // it cancelable again; a direct quit keeps it locked.
        setCancelable(false);
        SiteApi.getInstance().getQuitSessionTip(cid, cType, tourists, quitTipListener);
        show();
        setNoTitle();
    }
}
