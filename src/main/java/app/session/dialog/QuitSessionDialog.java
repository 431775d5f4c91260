/*
 * Prompt dialog for ending a game session: it holds the session ids, the ad data and two request
 * listeners, and its static helpers switch the prompt between a question, the log-off text and an
 * error. logOff or LogOffClickListener sends the quit request with quitListener, whose callbacks
 * then dismiss the dialog or call showError. Cancelling or dismissing the dialog cancels
 * outstanding requests and clears both listener fields, so they must be assigned again before
 * another request.
 */
package app.session.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

/**
 * 退出会话界面
 *
 */
public final class QuitSessionDialog extends PromptDialog {

    public String sessionKey;
    public String serverId;
    public String gameId;

    public final Activity activity;

    public QuitSessionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Each request is cancelled by a tag equal to its listener's toString; nulling the field
     * afterwards makes a repeated call do nothing.
     */
    public final void cancelPendingRequests() {
        if (quitListener != null) {
            SiteApi.getInstance().cancelRequestByTag(quitListener.toString());
            quitListener = null;
        }
        if (pendingRequest != null) {
            SiteApi.getInstance().cancelRequestByTag(pendingRequest.toString());
            pendingRequest = null;
        }
    }

    @Override
    public void cancel() {
        cancelPendingRequests();
        super.cancel();
    }

    @Override
    public void dismiss() {
        cancelPendingRequests();
        super.dismiss();
    }

    public String extraText;
    public String adTitle;
    public String adImageUrl;

    public String adClickUrl;

    public int delaySeconds;

    public QuitSessionTipCallback pendingRequest;

    public QuitSessionListener quitListener;

    public static void showMessage(QuitSessionDialog dialog, String text) {
        dialog.setContentText(text);
        dialog.showCancelButton(true);
        dialog.setConfirmListener(new PromptDismissListener(dialog));
        dialog.setConfirmListener(new LogOffClickListener(dialog));
        dialog.setCancelable(true);
        dialog.changePromptType(0);
    }

    public static void logOff(QuitSessionDialog dialog) {
        dialog.setContentText(dialog.getContext().getResources().getString(R.string.dl_log_off));
        SiteApi.getInstance().quitSessionApp(dialog.sessionKey, dialog.serverId, dialog.gameId, dialog.quitListener);
        dialog.changePromptType(5);
    }

    /**
     * A null or empty message becomes the server-busy text; the cancel button is hidden, so the
     * only action left is the confirm that closes the dialog.
     */
    public static void showError(QuitSessionDialog dialog, String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = dialog.getContext().getResources().getString(R.string.dl_the_server_is_busy);
        }
        dialog.showCancelButton(false);
        dialog.setContentText(msg);
        dialog.changePromptType(0);
        dialog.setConfirmListener(new BusyDismissListener(dialog));
    }
}
