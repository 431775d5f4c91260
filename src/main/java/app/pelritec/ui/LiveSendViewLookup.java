/*
 * Finds one child view of a LiveBroadcastSendView when invoked, with the constructor's type
 * choosing which one: 0 yields the send button and any other value yields the message input.
 */
package app.pelritec.ui;

import android.view.View;
import android.widget.EditText;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.LiveBroadcastSendView;

public final class LiveSendViewLookup implements em.a_2 {

    public final int type;

    public final LiveBroadcastSendView sendView;

    public LiveSendViewLookup(LiveBroadcastSendView liveBroadcastSendView, int type) {
        this.type = type;
        this.sendView = liveBroadcastSendView;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        View view = this.sendView;
        switch (type) {
            case 0:
                int sendFlag = LiveBroadcastSendView.DEFAULT_FLAG;
                // Each call runs findViewById again rather than caching, so a view inflated later
                // is still found.
                return view.findViewById(R.id.tv_send);
            default:
                int editFlag = LiveBroadcastSendView.DEFAULT_FLAG;
                return (EditText) view.findViewById(R.id.edt_msg);
        }
    }
}
