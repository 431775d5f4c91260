package com.lornelia.pelritec.core.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click coming less than {@link #MIN_CLICK_DELAY_TIME} ms after the
 * previous one it passed on, then calls {@link #onNoDoubleClick(View)}.
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
