/*
 * A way of capturing the mouse for the stream: while capture is on, mouse events carry relative
 * motion. This base captures nothing and reports no relative axes; InputCaptureManager picks the
 * provider the device supports.
 */
package com.lornelia.pelritec.core.binding.input.capture;

import android.view.MotionEvent;

public abstract class InputCaptureProvider {
    protected boolean isCapturing;

    public boolean isCapturingEnabled() {
        return isCapturing;
    }

    public void enableCapture() {
        isCapturing = true;
    }

    public void disableCapture() {
        isCapturing = false;
    }

    public void destory() {
    }

    public boolean eventHasRelativeMouseAxes(MotionEvent event) {
        return false;
    }

    public float getRelativeAxisX(MotionEvent event) {
        return 0;
    }

    public float getRelativeAxisY(MotionEvent event) {
        return 0;
    }
}
