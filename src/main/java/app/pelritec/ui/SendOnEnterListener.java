/*
 * Turns the keyboard's send action in the live chat input into a new SendLiveMessageEvent posted
 * on the EventBus.
 */
package app.pelritec.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.lornelia.pelritec.core.bean.SendLiveMessageEvent;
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
        EventBus.getDefault().post(new SendLiveMessageEvent());
        return true;
    }
}
