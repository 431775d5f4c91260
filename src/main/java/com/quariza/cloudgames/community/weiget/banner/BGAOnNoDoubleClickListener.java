/*
 * Click listener that passes a click through to onNoDoubleClick only if more than a throttle
 * window, 1000 ms by default, has passed since the last click it accepted.
 */
package com.quariza.cloudgames.community.weiget.banner;

import android.os.SystemClock;
import android.view.View;

public abstract class BGAOnNoDoubleClickListener implements View.OnClickListener {

    private int mThrottleFirstTime = 1000;
    private long mLastClickTime = 0;

    public BGAOnNoDoubleClickListener() {
    }

    public BGAOnNoDoubleClickListener(int throttleFirstTime) {
        mThrottleFirstTime = throttleFirstTime;
    }

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // The window is measured from the last accepted click. With the default, a click at 5000
        // ms passes, one at 5800 is dropped, and one at 6001 passes.
        if ((currentTime - mLastClickTime) > mThrottleFirstTime) {
            mLastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);

}
