/*
 * Confirm action that asks the server to end the session using the ids stored on the dialog, then
 * shows the log-off text. The reply goes to dialog.quitListener, so that field and sessionKey,
 * serverId and gameId must be set before the click.
 */
package app.session.dialog;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class LogOffClickListener implements PromptDialog.OnPromptClickListener {
    public final QuitSessionDialog dialog;

    public LogOffClickListener(QuitSessionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(PromptDialog promptDialog) {
        SiteApi.getInstance().quitSessionApp(dialog.sessionKey, dialog.serverId, dialog.gameId, dialog.quitListener);
        dialog.setContentText(dialog.getContext().getResources().getString(R.string.dl_log_off));
        dialog.changePromptType(5);
    }
}
