/*
 * Samples network byte counters on a timer while attached to a window. onAttachedToWindow starts a
 * Timer that runs a QueueRunnable every 2000 ms, starting at once, plus a GuideCountdownTimer.
 * onDetachedFromWindow saves the view's position, cancels and nulls both timers and clears the
 * background, so an attach and detach cycle leaves no timer of this view running. UI work is
 * handed to post as a GameAccountTask while holding the shared speedLock.
 */
package com.lornelia.pelritec.core.widget;

import android.content.Context;
import android.net.TrafficStats;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.pelritec.task.GameAccountTask;

import app.menu.QueueRunnable;

import com.lornelia.base.db.SPController;

import java.text.DecimalFormat;
import java.util.Timer;

import app.pelritec.ui.GuideCountdownTimer;
import app.pelritec.ui.NetworkInfoListener;

public class NetworkSpeedView extends LinearLayout {
    public boolean supportHevc;
    /**
     * Static, so every instance posts under one shared lock.
     */
    public final static Object speedLock = new Object();
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Byte total from the previous sample. It starts at 0, so the first difference is the whole
     * total counted so far.
     */
    public long lastTotalBytes;
    public Timer timer;
    public int networkDelay;//网络延迟
    public GuideCountdownTimer countDownTimer;
    /**
     * Consumed one per negative sample while above zero; nothing in this class raises it.
     */
    public int retryCount;

    public NetworkSpeedView(Context context) {
        this(context, null);
    }

    public NetworkSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NetworkSpeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void updateSpeed() {
        // Sums the total received and sent byte counts that TrafficStats reports for the device.
        long currentTotalBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        // The difference is multiplied by 1000 and divided by 2000, matching the 2000 ms timer
        // period to give bytes per second. For example, 400000 new bytes gives 200000.0.
        double speed = (currentTotalBytes - lastTotalBytes) * 1000L / 2000.0;
        lastTotalBytes = currentTotalBytes;
        if (speed >= 0) {
            // a non-negative speed goes on to postUpdate(false) below
            if (speed >= (1048576)) {
                decimalFormat.format((speed / 1048576));
            }
        } else {
            // A negative delta uses up one retry and posts with true, returning before
            // postUpdate(false). With no retries left it falls through to postUpdate(false).
            if (retryCount > 0) {
                retryCount--;
                synchronized (speedLock) {
                    post(new GameAccountTask(8, this, true));
                }
                return;
            }
        }
        postUpdate(false);
    }


    /**
     * The lock covers only queuing the GameAccountTask on the view's message queue; the task
     * itself runs later on the UI thread.
     */
    public final void postUpdate(boolean updateUI) {
        synchronized (speedLock) {
            post(new GameAccountTask(8, this, updateUI));
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        timer = new Timer();
        QueueRunnable task = new QueueRunnable(this, 6);
        // The period matches the 2000.0 divisor in updateSpeed, so change the two together.
        timer.schedule(task, 0, 2000);
        countDownTimer = new GuideCountdownTimer(this, 0);
        countDownTimer.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Saved as strings, unlike the float values MouseTouchScreenView stores for its own
        // position.
        SPController.getInstance().setStringValue("key_network_speedview_position_x", String.valueOf(getX()));
        SPController.getInstance().setStringValue("key_network_speedview_position_y", String.valueOf(getY()));
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
        if (countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Resource id 0 removes the background.
        setBackgroundResource(0);
    }

    public void setOnNetworkInfoListener(NetworkInfoListener listener) {
    }

    /**
     * Zero is ignored, so the last non-zero delay is kept. The method is synchronized on this
     * instance.
     */
    public synchronized void setNetworkDealy(int networkDealy){
        if (networkDealy!=0)
            this.networkDelay = networkDealy;
    }

    public void setSupportHevc(boolean supportHevc) {
        this.supportHevc = supportHevc;
    }
}
