/*
 * Shows a final game-over notice that the user cannot dismiss. Its single exit button notifies an
 * optional OnExitListener, dismisses the dialog and then posts a LeaveDesktopEvent on the default
 * EventBus.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.event.LeaveDesktopEvent;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public class GameOverDialog extends PromptDialog {

    public OnExitListener listener;

    public GameOverDialog(@NonNull Context context) {
        super(context);

    }

    public void setListener(OnExitListener listener) {
        this.listener = listener;
    }

    public void showGameOver(Activity activity,String content){
        setTitleText(getContext().getResources().getString(R.string.dl_game_over));
        // A null or empty content falls back to the stop-using tip.
        if(TextUtils.isEmpty(content)){
            content = getContext().getResources().getString(R.string.dl_tip_stop_using);
        }
        setContentText(content);
        setConfirmText(getContext().getString(R.string.dl_exit));
        // Neither a back press nor a touch outside closes it, so the exit button is the only way
        // out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        show();
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                // The listener is optional. When set, it runs before the dismiss and before the
                // event is posted.
                if(listener != null){
                    listener.onExit();
                }
                dismissWithAnimation();
                EventBus.getDefault().post(new LeaveDesktopEvent(true));
            }
        });
    }

    public interface OnExitListener{
        void onExit();
    }
}
