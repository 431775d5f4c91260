/*
 * Turns message codes posted by the wheel's timer tasks into wheel calls on this handler's looper
 * thread: 1000 redraws, 2000 starts a fling-type smooth scroll, and 3000 reports the selected
 * item.
 */
package com.lornelia.base.widget.wheelview.timer;

import android.os.Handler;
import android.os.Message;

import com.lornelia.base.widget.wheelview.WheelView;

public class MessageHandler extends Handler {
    public final WheelView mWheelView;

    public MessageHandler(WheelView wheelview) {
        mWheelView = wheelview;
    }

    @Override
    public void handleMessage(Message msg) {

        // Codes other than these three are ignored.
        switch (msg.what){
            // invalidate
            case 1000:
                mWheelView.invalidate();
                break;
            // smooth scroll
            case 2000:
                mWheelView.smoothScroll(WheelView.ACTION.FLING);
                break;
            // item selected
            case 3000:
                mWheelView.onItemSelected();
                break;
        }
    }
}
