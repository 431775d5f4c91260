/*
 * Fills QuitSessionDialog from the quit session tip request. A failed request or an unsuccessful
 * reply leaves a cancelable prompt of type 0. A successful reply may first post the delay time,
 * then chooses which quit tip to show from the message, a recharge preference and the reply's
 * type.
 */
package app.session.dialog;

import android.text.TextUtils;

import com.lornelia.base.db.SPController;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.api.listener.OnGetQuitSessionTipListener;
import com.lornelia.pelritec.core.io.sessionapp.QuitSessionTipRes;
import com.lornelia.pelritec.core.utils.CommonUtils;

public final class QuitSessionTipCallback implements OnGetQuitSessionTipListener {
    public final QuitSessionDialog dialog;

    public QuitSessionTipCallback(QuitSessionDialog quitSessionDialog) {
        this.dialog = quitSessionDialog;
    }

    @Override
    public final void onQuitSessionTipFailed(DLFailLog dLFailLog) {
        QuitSessionDialog quitSessionDialog = this.dialog;
        quitSessionDialog.setTitle(quitSessionDialog.getContext().getResources().getString(R.string.dl_tip));
        // The failure text comes from DLException.getException on the throwable, and the confirm
        // button closes the dialog.
        quitSessionDialog.setContentText(DLException.getException(quitSessionDialog.getContext(), dLFailLog.getThrowable()).getExceptionMsg());
        quitSessionDialog.setCancelable(true);
        quitSessionDialog.changePromptType(0);
        quitSessionDialog.setConfirmListener(new QuitTipDismissListener(this));
    }

    @Override
    public final void onQuitSessionTipSuccess(QuitSessionTipRes quitSessionTipRes) {
        boolean success = quitSessionTipRes.isSuccess();
        QuitSessionDialog quitSessionDialog = this.dialog;
        if (success) {
            if (quitSessionDialog.delayTime > 0) {
                // The delay is posted only when it is positive, as a string (15 becomes "15"),
                // with no callback, so its result is not awaited.
                SiteApi.getInstance().postDelayTime(quitSessionDialog.cid, quitSessionDialog.pubParams, String.valueOf(quitSessionDialog.delayTime), null);
            }
            // An empty message always leads to the default tip, whatever the preference or type.
            if (!TextUtils.isEmpty(quitSessionTipRes.getMsg())) {
                // The preference defaults to true, so an unset value shows the server message as
                // it is.
                if (SPController.getInstance().getBooleanValue("key_whether__internalrecharge", true)) {
                    QuitSessionDialog.showQuitTip(quitSessionDialog, quitSessionTipRes.getMsg());
                    return;
                }
                QuitSessionTipRes.QuitSessionTipResponse data = quitSessionTipRes.getData();
                if (data != null) {
                    int type = data.getType();
                    // Type 1 ignores the server text and uses the experience template string.
                    if (type == 1) {
                        QuitSessionDialog.showQuitTip(quitSessionDialog, quitSessionDialog.getContext().getResources()
                                .getString(R.string.dl_tip_experience_quiting_tip_template));
                        return;
                    }
                    if (type == 2) {
                        String msg;
                        try {
                            // Type 2 rewrites the message with replaceSDKMsg; if that throws, the
                            // default tip is shown instead.
                            msg = CommonUtils.replaceSDKMsg(quitSessionTipRes.getMsg());
                        } catch (Exception e) {
                            QuitSessionDialog.showDefaultQuitTip(quitSessionDialog);
                            return;
                        }
                        QuitSessionDialog.showQuitTip(quitSessionDialog, msg);
                        return;
                    }
                    // Any other type, and missing data below, fall back to the default tip.
                    QuitSessionDialog.showDefaultQuitTip(quitSessionDialog);
                    return;
                }
                QuitSessionDialog.showDefaultQuitTip(quitSessionDialog);
                return;
            }
            QuitSessionDialog.showDefaultQuitTip(quitSessionDialog);
            return;
        }
        // An unsuccessful reply sets only the busy text, cancelable and type 0; it installs no
        // confirm listener and leaves the title unchanged.
        quitSessionDialog.setContentText(quitSessionDialog.getContext().getResources().getString(R.string.dl_the_server_is_busy));
        quitSessionDialog.setCancelable(true);
        quitSessionDialog.changePromptType(0);
    }
}
