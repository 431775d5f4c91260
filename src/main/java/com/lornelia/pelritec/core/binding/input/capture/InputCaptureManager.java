/*
 * Chooses the mouse capture for the stream view: Android's pointer capture from Android 8 (the
 * captured events are relative and carry the motion in x and y), otherwise a provider that
 * captures nothing.
 */
package com.lornelia.pelritec.core.binding.input.capture;

import android.app.Activity;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.binding.input.evdev.EvDevListener;

public class InputCaptureManager {

    public static InputCaptureProvider getInputCaptureProvider(Activity activity, View view, EvDevListener listener, IGamesListener gamesListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new PointerCaptureProvider(view);
        }
        return new InputCaptureProvider() {
        };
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
