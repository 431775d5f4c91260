/*
 * Counts down for the given time and, when it finishes, posts a Slot built with 101 to the default
 * EventBus; ticks do nothing.
 */
package com.lornelia.pelritec.core.utils;

import android.os.CountDownTimer;

import org.greenrobot.eventbus.EventBus;

import app.keyboard.event2.Slot;

public class KeyboardHideCountTimerUtil extends CountDownTimer {
    public KeyboardHideCountTimerUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        EventBus.getDefault().post(new Slot(101));
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
