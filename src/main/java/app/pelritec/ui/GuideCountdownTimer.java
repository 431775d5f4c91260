/*
 * Runs a ten-second countdown that ticks once a second for one of four views, with type fixing
 * both how target is cast and what each callback does. Types 0 and 1 keep a flag on
 * NetworkSpeedView or NetworkSpeedViewNew true while ticking and clear it at finish. Types 2 and 3
 * show the remaining seconds in a guide layer and notify that layer's listener at finish. Passing
 * a view that does not match the type fails with a ClassCastException on the first callback.
 */
package app.pelritec.ui;

import android.os.CountDownTimer;
import android.view.ViewGroup;

import app.cast.DelegateHolder;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.NetworkSpeedView;
import com.lornelia.pelritec.core.widget.NetworkSpeedViewNew;
import com.lornelia.pelritec.core.widget.guide.MouseModeGuideLayer;
import com.lornelia.pelritec.core.widget.guide.TouchScreenModeGuideLayer;
import guide.MouseModeLayerGuideCallback;

public final class GuideCountdownTimer extends CountDownTimer {

    public final int type;

    public final ViewGroup target;

    public GuideCountdownTimer(ViewGroup viewGroup, int type) {
        super(10000L, 1000L);
        this.type = type;
        this.target = viewGroup;
    }

    @Override
    public final void onFinish() {
        int type = this.type;
        ViewGroup viewGroup = this.target;
        switch (type) {
            case 0:
                ((NetworkSpeedView) viewGroup).supportHevc = false;
                return;
            case 1:
                ((NetworkSpeedViewNew) viewGroup).delayEnabled = false;
                return;
            case 2:
                ((MouseModeLayerGuideCallback) ((MouseModeGuideLayer) viewGroup).listener).onGuideFinished();
                return;
            default:
                ((DelegateHolder) ((TouchScreenModeGuideLayer) viewGroup).listener).hideMouseModeLayers();
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int type = this.type;
        ViewGroup viewGroup = this.target;
        switch (type) {
            case 0:
                ((NetworkSpeedView) viewGroup).supportHevc = true;
                return;
            case 1:
                ((NetworkSpeedViewNew) viewGroup).delayEnabled = true;
                return;
            case 2:
                // Integer division floors, so 9400 ms left shows 9. A tick landing under 1000 ms
                // yields 0, which records a tracking event instead of showing a count.
                long seconds = millisUntilFinished / 1000L;
                if (seconds != 0L) {
                    MouseModeGuideLayer mouseModeGuideLayer = (MouseModeGuideLayer) viewGroup;
                    mouseModeGuideLayer.timeCountText.setText(String.format(mouseModeGuideLayer.context.getString(R.string.dl_time_second), new Object[]{String.valueOf(seconds)}));
                } else {
                    TrackUtil.trackControlGuidance("2", "2");
                }
                return;
            default:
                // Same display and tracking as type 2, applied to the touch-screen guide layer.
                long seconds2 = millisUntilFinished / 1000L;
                if (seconds2 != 0L) {
                    TouchScreenModeGuideLayer touchScreenModeGuideLayer = (TouchScreenModeGuideLayer) viewGroup;
                    touchScreenModeGuideLayer.timeCountText.setText(String.format(touchScreenModeGuideLayer.context.getString(R.string.dl_time_second), new Object[]{String.valueOf(seconds2)}));
                } else {
                    TrackUtil.trackControlGuidance("2", "2");
                }
                return;
        }
    }
}
