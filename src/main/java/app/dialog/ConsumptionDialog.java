/*
 * Shows a confirmation prompt for a volume-consumption request and reuses the same dialog to show
 * the outcome. open stores cid and cType, builds a new listener with initListener and sets up the
 * confirm button. Pressing confirm sends the request through SiteApi, locks the dialog and shows a
 * loading text. The listener's callbacks then replace the content through showMessage or a success
 * tip, each ending with a single confirm button that dismisses. cancel and dismiss both cancel the
 * pending request, tagged by the listener's toString, and drop the listener, so open must rebuild
 * it every time.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.api.listener.OnConsumptionByVolumeListener;
import com.lornelia.pelritec.core.io.sessionapp.ConsumptionByVolumeRes;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public class ConsumptionDialog extends PromptDialog {

    public String cid;
    public String cType;
    public OnConsumptionByVolumeListener listener;

    public ConsumptionDialog(@NonNull Context context) {
        super(context);


    }

    /**
     * The tag is the listener's toString, and that same listener object is passed to the request
     * in open, so only requests made with it are cancelled. Setting it to null makes a second call
     * do nothing.
     */
    public final void cancelRequests() {
        if(listener != null){
            SiteApi.getInstance().cancelRequestByTag(listener.toString());
            listener = null;
        }
    }

    /**
     * Turns the dialog into a plain message with only a confirm button, which dismisses. A null or
     * empty message falls back to the server-busy text.
     */
    public final void showMessage(String message){
        if(TextUtils.isEmpty(message)){
            message = getContext().getResources().getString(R.string.dl_the_server_is_busy);
        }
        setContentText(message);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                dismissWithAnimation();
            }
        });
        showCancelButton(false);
        changePromptType(0);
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

    public final void initListener(){
        listener = new OnConsumptionByVolumeListener() {

            @Override
            public void onConsumptionByVolumeFailed(DLFailLog log) {
                DLException exception = DLException.getException(getContext(), log.getThrowable());
                String error = exception.getExceptionMsg();
                showMessage(error);
            }

            @Override
            public void onConsumptionByVolumeSuccess(ConsumptionByVolumeRes res) {
                // A null response goes through showMessage(null), and so does an unsuccessful one
                // with an empty message; both end in the server-busy text.
                if(res == null){
                    showMessage(null);
                }else if(!res.isSuccess()){
                    showMessage(res.getMsg());
                }else{
                    String tip = getContext().getResources().getString(R.string.dl_has_been_convert_consumption);
                    // The server's message replaces the default converted tip only when it is
                    // non-empty.
                    if(!TextUtils.isEmpty(res.getMsg())){
                        tip = res.getMsg();
                    }
                    setContentText(tip);
                    showCancelButton(false);
                    changePromptType(0);
                    setConfirmListener(new OnPromptClickListener() {
                        @Override
                        public void onClick(PromptDialog promptDialog) {
                            dismissWithAnimation();
                        }
                    });

                }
            }
        };
    }

    public void open(String cid, String cType, String message){
        // A second open while the dialog is showing is ignored, which leaves the pending request,
        // its listener and the stored cid and cType in place.
        if(isShowing()){
            return ;
        }
        this.cid = cid;
        this.cType = cType;
        initListener();
        if(TextUtils.isEmpty(message)){
            message = getContext().getString(R.string.dl_tip_to_remind_consumption);
        }
        setContentText(message);
        setCancelable(true);
        show();
        setNoTitle();
        showCancelButton(true);
        changePromptType(0);
        setCancelClickListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                dismissWithAnimation();
            }
        });
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                // Reads cid and cType through the outer instance when the button is clicked, so
                // the request uses the values stored by the latest open.
                SiteApi.getInstance().consumpionByVolume(ConsumptionDialog.this.cid,ConsumptionDialog.this.cType,listener);
                // Locked while the request is in flight. Neither result path makes the dialog
                // cancelable again, so after the result the user closes it with the confirm
                // button.
                setCancelable(false);
                setContentText(getContext().getResources().getString(R.string.dl_loading));
                changePromptType(5);
            }
        });
    }
}
