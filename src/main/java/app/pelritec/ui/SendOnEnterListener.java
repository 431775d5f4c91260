/*
 * Turns the keyboard's send action in the live chat input into a LiveBroadcastAction posted on the
 * EventBus; BroadFloatWindow sends the current input text for it.
 */
package app.pelritec.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.lornelia.pelritec.core.bean.LiveBroadcastAction;
import com.lornelia.pelritec.core.widget.LiveBroadcastSendView;

import org.greenrobot.eventbus.EventBus;

public final class SendOnEnterListener implements TextView.OnEditorActionListener {

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int flag = LiveBroadcastSendView.DEFAULT_FLAG;
        // 4 is EditorInfo.IME_ACTION_SEND
        if (actionId != 4) {
            // Other actions are left unconsumed, so the TextView's default editor handling still
            // runs.
            return false;
        }
        EventBus.getDefault().post(new LiveBroadcastAction(flag));
        return true;
    }
}
