/*
 * Chooses the mouse capture for the stream view, in this order: Android's pointer capture from
 * Android 8 (the captured events are relative and carry the motion in x and y), the root evdev
 * helper when the stored root flag is set, pointer hiding from Android 7, otherwise a provider
 * that captures nothing.
 */
package com.lornelia.pelritec.core.binding.input.capture;

import android.app.Activity;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;

import com.lornelia.base.io.data.SPController;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.binding.input.evdev.EvDevListener;

import evdev.EvdevMouseCapture;

public class InputCaptureManager {

    public static InputCaptureProvider getInputCaptureProvider(Activity activity, View view, EvDevListener listener, IGamesListener gamesListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new PointerCaptureProvider(view);
        }
        if (SPController.getInstance().getBooleanValue("key_whether_the_device_is_root", false)) {
            return new EvdevMouseCapture(activity, listener, gamesListener);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new PointerHideProvider(view);
        }
        return new InputCaptureProvider() {
        };
    }

    /**
     * Hides the system pointer over the view while capture is on.
     */
    static final class PointerHideProvider extends InputCaptureProvider {
        private final View view;

        PointerHideProvider(View view) {
            this.view = view;
        }

        @Override
        public void enableCapture() {
            super.enableCapture();
            view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), PointerIcon.TYPE_NULL));
        }

        @Override
        public void disableCapture() {
            super.disableCapture();
            view.setPointerIcon(null);
        }
    }

    static final class PointerCaptureProvider extends InputCaptureProvider {
        private final View view;

        PointerCaptureProvider(View view) {
            this.view = view;
        }

        @Override
        public void enableCapture() {
            super.enableCapture();
            view.requestPointerCapture();
        }

        @Override
        public void disableCapture() {
            super.disableCapture();
            view.releasePointerCapture();
        }

        @Override
        public boolean eventHasRelativeMouseAxes(MotionEvent event) {
            return event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE;
        }

        @Override
        public float getRelativeAxisX(MotionEvent event) {
            return event.getX();
        }

        @Override
        public float getRelativeAxisY(MotionEvent event) {
            return event.getY();
        }
    }
}
