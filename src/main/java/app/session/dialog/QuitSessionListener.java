/*
 * Handles the server's answer to a quit-session request made for one QuitSessionDialog. A failed
 * call or a rejected answer is shown as an error inside the dialog. An accepted answer closes the
 * dialog and tells the rest of the app that the session has ended.
 */
package app.session.dialog;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.listener.OnQuitSessionAppListener;
import com.lornelia.pelritec.core.bean.event.LeaveDesktopEvent;
import com.lornelia.pelritec.core.io.sessionapp.QuitSessionAppRes;

import org.greenrobot.eventbus.EventBus;

public final class QuitSessionListener implements OnQuitSessionAppListener {
    public final QuitSessionDialog dialog;

    public QuitSessionListener(QuitSessionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onQuitSessionAppFailed(DLFailLog log) {
        // The text comes from a DLException built from the failure's throwable; showError falls
        // back to the server-busy text if it is empty.
        QuitSessionDialog.showError(dialog, DLException.getException(dialog.getContext(), log.getThrowable()).getExceptionMsg());
    }

    @Override
    public void onQuitSessionAppSuccess(QuitSessionAppRes res) {
        if (res != null && res.isSuccess()) {
            dialog.dismissWithAnimation();
            // When the activity is already finishing, the broadcast and the event are skipped, but
            // the dialog is still dismissed.
            if (!dialog.activity.isFinishing()) {
                Intent intent = new Intent("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION");
                // The component is built from the dialog's context, so the broadcast goes only to
                // that receiver class in this app's package.
                intent.setComponent(new ComponentName(dialog.getContext(), "com.quariza.cloudgames.community.components.AppBroadCastReceiver"));
                intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_CLICK_URL", dialog.adClickUrl);
                intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_IMG_URL", dialog.adImageUrl);
                intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSSION_DELEY", dialog.delaySeconds);
                // The order id is the data's paycode, or an empty string when the response has no
                // data.
                intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_ORDER_ID", res.getData() != null ? res.getData().getPaycode() : "");
                if (res.getData() != null) {
                    intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_USE_DATA", res.getData());
                }
                dialog.activity.sendBroadcast(intent);
                EventBus.getDefault().post(new LeaveDesktopEvent(true));
            }
        } else {
            // Both a null response and an unsuccessful one land here; the server's message
            // replaces the server-busy default only when it is non-empty.
            String msg = dialog.getContext().getResources().getString(R.string.dl_the_server_is_busy);
            if (res != null && !TextUtils.isEmpty(res.getMsg())) {
                msg = res.getMsg();
            }
            QuitSessionDialog.showError(dialog, msg);
        }
    }
}
