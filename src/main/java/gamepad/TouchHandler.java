/*
 * Turns one finger's touch sequence into mouse events sent through a StreamConnection. onDown
 * records the start point and, in mode 0, arms a 650 ms timer, and onDrag passes moves to onMove.
 * onMove cancels that timer once the finger leaves a 20-unit box or its path totals 25 units. If
 * the timer fires first, it sends a button-down and marks a long press. onRelease ends the gesture
 * with a button-up after a long press, a 100 ms click after a quick tap, or a plain release
 * otherwise, and onCancel drops the gesture. The timer task runs on its own thread and reads
 * moved, pressTimer, lastX and lastY while holding the object's lock.
 */
package gamepad;

import android.view.View;

import com.lornelia.pelritec.core.utils.GSLog;

import java.util.Timer;
import java.util.TimerTask;

import app.stream2.StreamConnection;

public class TouchHandler {
    public final StreamConnection sender;
    public final View view;
    public final int mode;
    public float lastX = 0;
    public float lastY = 0;
    public float downX = 0;
    public float downY = 0;
    public double movedDistance;
    public long downTime = 0;
    public Timer pressTimer;
    public boolean moved;
    public boolean longPressed;
    public boolean released;

    public TouchHandler(StreamConnection sender, int mode, int screenWidth, int screenHeight, View view) {
        this.sender = sender;
        this.mode = mode;
        this.view = view;
    }

    public void onSizeChanged(int displayWidth, int displayHeight) {

    }

    /**
     * Marks the gesture released and stops a pending long press; a button-up is sent only if the
     * timer already sent a button-down, at the last tracked position.
     */
    public void onCancel() {
        released = true;
        cancelPressTimer();
        if (longPressed) {
            sender.sendMouseButtonUp(getKeyCode(), lastX, lastY, false);
        }
    }

    /**
     * pNum and flag are the current x and y. While the gesture can still be a tap or a long press,
     * small moves are not forwarded; leaving the box or reaching the path threshold turns it into
     * a drag.
     */
    public final synchronized void onMove(int pNum, int flag, int deltaX, int deltaY, float initialX, float initialY) {
        if (!moved && !longPressed) {
            if (!isNearStart((float) pNum, (float) flag)) {
                moved = true;
                cancelPressTimer();
                sender.sendMouseMove(deltaX, deltaY, 8, false, initialX, initialY);
            } else {
                // Adds the step length from the previous point, so moving from 100,100 to 103,104
                // adds 5. onDrag updates lastX and lastY only after this call returns.
                movedDistance += Math.sqrt(Math.pow(lastX - (float)pNum, 2.0) + Math.pow(lastY - (float)flag, 2.0));
                // Reaching the threshold cancels the timer but sends nothing on this call; the
                // next move goes through the else branch.
                if (movedDistance >= 25) {
                    moved = true;
                    cancelPressTimer();
                }
            }
        } else {
            // Once moved or long-pressed, every move is forwarded, so motion after a long press
            // drags with the button held.
            sender.sendMouseMove(deltaX, deltaY, 8, false, initialX, initialY);
        }
    }

    /**
     * Resets all per-gesture state; it must run before onDrag and onRelease so that downTime,
     * downX and downY describe this touch.
     */
    public boolean onDown(float pNum, float flag) {
        int width = view.getWidth();
        int height = view.getHeight();
        lastX = pNum;
        downX = pNum;
        lastY = flag;
        downY = flag;
        downTime = System.currentTimeMillis();
        moved = false;
        longPressed = false;
        released = false;
        movedDistance = 0;
        // 左键模式下才启动长按计时
        if (mode == 0) {
            startPressTimer();
        }
        return true;
    }

    public boolean onDrag(float pNum, float flag, int deltaX, int deltaY, float initialX, float initialY) {
        // Repeated identical positions are ignored, so they neither add distance nor send a move.
        if (pNum != lastX || flag != lastY) {
            // In other modes the position is still tracked for isTap, but no move is sent and no
            // timer runs.
            if (mode == 0) {
                onMove((int) pNum, (int) flag, deltaX, deltaY, initialX, initialY);
            }
            lastX = pNum;
            lastY = flag;
        }
        return true;
    }

    public int getMode() {
        return mode;
    }

    public void onRelease(float mouseX, float mouseY) {
        cancelPressTimer();

        byte keyCode = getKeyCode();
        // The timer already sent the button-down, so only the up event is needed.
        if (longPressed) {
            GSLog.info("scale scale 100 touchup 00000: " + keyCode);
            sender.sendMouseButtonUp(keyCode, mouseX, mouseY, false);
            return;
        }
        // A tap is sent as a press, then a 100 ms sleep on the calling thread, then a release.
        if (isTap()) {
            GSLog.info("scale scale 100 touchup 00001 : " + keyCode);
            sender.pressMouseButton(keyCode, mouseX, mouseY);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            sender.releaseMouseButton(keyCode, mouseX, mouseY);
        } else {
            GSLog.info("scale scale 100 touchup 00002 : " + keyCode);
            sender.releaseMouseButton(keyCode, mouseX, mouseY);
        }
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Each axis is checked separately after truncating to int, so the zone is a square and a point
     * 20.9 units off on one axis still counts as near.
     */
    public final boolean isNearStart(float pNum, float flag) {
        int distanceX = (int) Math.abs(pNum - downX);
        int distanceY = (int) Math.abs(flag - downY);
        return distanceX <= 20 && distanceY <= 20;
    }

    // 按住650ms未移动视为长按
    public final synchronized void startPressTimer() {
        // The timer runs on a daemon thread, so a pending long press does not keep the JVM alive.
        pressTimer = new Timer(true);
        pressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (TouchHandler.this) {
                    // Checked again under the lock because onMove may have set moved after the
                    // task was already due.
                    if (moved) {
                        return;
                    }
                    // A null timer means cancelPressTimer ran first, so the long press is dropped.
                    if (pressTimer == null) {
                        return;
                    }
                    pressTimer.cancel();
                    pressTimer = null;

                    longPressed = true;
                    // The button-down uses the last tracked position, not the down point.
                    sender.sendMouseButtonDown(getKeyCode(), lastX, lastY, false);
                    sender.onTouchMove(lastX, lastY, 6, true);
                }
            }
        }, 650);
    }

    public final synchronized void cancelPressTimer() {
        if (pressTimer != null) {
            pressTimer.cancel();
            pressTimer = null;
        }
    }

    public final byte getKeyCode() {
        // Mode 1 selects button code 3; any other mode selects 1.
        return mode == 1 ? (byte) 3 : (byte) 1;
    }

    public final boolean isTap() {
        // Uses lastX and lastY, not the release coordinates; within the box, a touch released 240
        // ms after down counts as a tap, but one released after 260 ms does not.
        long duration = System.currentTimeMillis() - downTime;
        return isNearStart(lastX, lastY) && duration <= 250;
    }

}
