/*
 * Tracks one touch gesture for a stream connection. startTracking records the start point and time
 * and clears the scroll, move, long-press and elapsed values. In mode 0 only, it also arms a Timer
 * that runs a QueueRunnable after 650 ms. cancelTimer stops and clears that timer, and both
 * methods touch timer under the instance lock so arming and cancelling cannot interleave.
 */
package gamepad;

import android.view.View;

import app.menu.QueueRunnable;

import app.stream.connection.StreamConnection;

import java.util.Timer;

public final class TouchTracker {
    public final int mode;
    public final StreamConnection controller;
    public final View view;

    public boolean longPressActive;
    public boolean moved;
    public boolean scrolling;
    public Timer timer;
    public float startX = 0;
    public float startY = 0;
    public float lastX = 0;
    public float lastY = 0;
    public double elapsed;
    public long startTime = 0;

    public TouchTracker(StreamConnection controller, int i, int width, int height, View view) {
        this.controller = controller;
        this.mode = i;
        this.view = view;
    }

    public final synchronized void cancelTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
    }

    public final void startTracking(float x, float y) {
        View view = this.view;
        view.getWidth();
        view.getHeight();
        this.startX = x;
        this.lastX = x;
        this.startY = y;
        this.lastY = y;
        this.startTime = System.currentTimeMillis();
        this.scrolling = false;
        this.longPressActive = false;
        this.moved = false;
        this.elapsed = 0.0d;
        if (this.mode == 0) {
            synchronized (this) {
                // true makes the timer thread a daemon, so a pending long-press timer never keeps
                // the process alive.
                Timer timer = new Timer(true);
                this.timer = timer;
                timer.schedule(new QueueRunnable(this, 3), 650L);
            }
        }
    }
}
