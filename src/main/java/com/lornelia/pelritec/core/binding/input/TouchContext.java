/*
 * Turns one touch pointer into mouse events on the stream connection: index 0 is the left button
 * and index 1 the right. A short still touch is a click, and a still hold of 650 ms on index 0
 * presses the left button until the finger lifts (a drag). Leaving a 20-unit box around the down
 * point, or 25 units of jitter, makes the touch a move.
 */
package com.lornelia.pelritec.core.binding.input;

import android.view.View;

import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.pelritec.core.utils.GSLog;

import java.util.Timer;
import java.util.TimerTask;

public class TouchContext {
    public final NvConnection conn;
    public final int actionIndex;
    public final View view;
    public float lastX = 0;
    public float lastY = 0;
    public float downX = 0;
    public float downY = 0;
    public double movedDistance;
    public long downTime = 0;
    public Timer pressTimer;
    public boolean moved;
    public boolean longPressed;
    public boolean cancelled;

    /**
     * The reference size is accepted but not stored.
     */
    public TouchContext(NvConnection conn, int actionIndex, int referenceWidth, int referenceHeight, View view) {
        this.conn = conn;
        this.actionIndex = actionIndex;
        this.view = view;
    }

    public int getActionIndex() {
        return actionIndex;
    }

    public void setReferenceSize(int width, int height) {
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Resets all per-gesture state. Only index 0 can become a long press.
     */
    public boolean touchDownEvent(float x, float y) {
        lastX = x;
        downX = x;
        lastY = y;
        downY = y;
        downTime = System.currentTimeMillis();
        moved = false;
        longPressed = false;
        cancelled = false;
        movedDistance = 0;
        // 左键模式下才启动长按计时
        if (actionIndex == 0) {
            startPressTimer();
        }
        return true;
    }

    /**
     * eventX and eventY are the finger position; cursorX and cursorY the cursor position sent with
     * the move, moveX and moveY the relative motion.
     */
    public boolean touchMoveEvent(int eventX, int eventY, int cursorX, int cursorY, float moveX, float moveY) {
        if (eventX != lastX || eventY != lastY) {
            if (actionIndex == 0) {
                checkMove(eventX, eventY, cursorX, cursorY, moveX, moveY);
            }
            lastX = eventX;
            lastY = eventY;
        }
        return true;
    }

    private synchronized void checkMove(int eventX, int eventY, int cursorX, int cursorY, float moveX, float moveY) {
        if (!moved && !longPressed) {
            if (!isNearStart(eventX, eventY)) {
                moved = true;
                cancelPressTimer();
                conn.sendRepairMouseMove(cursorX, cursorY, 8, false, moveX, moveY);
            } else {
                movedDistance += Math.sqrt(Math.pow(lastX - eventX, 2.0) + Math.pow(lastY - eventY, 2.0));
                if (movedDistance >= 25) {
                    moved = true;
                    cancelPressTimer();
                }
            }
        } else {
            conn.sendRepairMouseMove(cursorX, cursorY, 8, false, moveX, moveY);
        }
    }

    /**
     * A long press already sent its down, so only the up follows; a tap presses, holds 100 ms and
     * releases.
     */
    public void touchUpEvent(float x, float y) {
        cancelPressTimer();
        byte button = getButton();
        if (longPressed) {
            GSLog.info("TouchContext touchUp long press: " + button);
            conn.sendMouseButtonUp(button, x, y, false);
            return;
        }
        if (isTap()) {
            GSLog.info("TouchContext touchUp tap: " + button);
            conn.sendMouseButtonDown(button, x, y);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            conn.sendMouseButtonUp(button, x, y);
        }
    }

    /**
     * The button-up is sent only when the long-press timer already sent the matching button-down.
     */
    public void cancelTouch() {
        cancelled = true;
        cancelPressTimer();
        if (longPressed) {
            conn.sendMouseButtonUp(getButton(), lastX, lastY, false);
        }
    }

    private boolean isNearStart(float x, float y) {
        return Math.abs(x - downX) <= 20 && Math.abs(y - downY) <= 20;
    }

    // 按住650ms未移动视为长按
    private synchronized void startPressTimer() {
        pressTimer = new Timer(true);
        pressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (TouchContext.this) {
                    if (moved || pressTimer == null) {
                        return;
                    }
                    pressTimer.cancel();
                    pressTimer = null;
                    longPressed = true;
                    conn.sendMouseButtonDown(getButton(), lastX, lastY, false);
                }
            }
        }, 650);
    }

    private synchronized void cancelPressTimer() {
        if (pressTimer != null) {
            pressTimer.cancel();
            pressTimer = null;
        }
    }

    private byte getButton() {
        return actionIndex == 1 ? (byte) 3 : (byte) 1;
    }

    /**
     * A tap ends within 20 units per axis of the down point and at most 250 ms after it.
     */
    private boolean isTap() {
        return isNearStart(lastX, lastY) && System.currentTimeMillis() - downTime <= 250;
    }
}
