/*
 * Drives pinch zoom on the stream view from a ScaleGestureDetector. Each scale step multiplies a
 * stored zoom level, clamps it between 1 and StreamView.MAX_SCALE_FACTOR, applies it to the view,
 * and scrolls the handler's scroll view so the pinch focus stays in place. Scrolling is switched off
 * from gesture begin to gesture end. A tracking call fires only when a gesture actually changed
 * the level.
 */
package app.pelritec.task;

import android.view.ScaleGestureDetector;

import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.streamview.StreamView;

import java.util.HashMap;

/**
 * Handles pinch-to-zoom gesture for the stream view.
 */
public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final StreamInputHandler handler;
    /**
     * Running zoom level that onScale keeps within 1..StreamView.MAX_SCALE_FACTOR; it starts
     * unzoomed.
     */
    public float scale = 1.0f;
    /**
     * Level captured at gesture start; onScaleEnd compares against it so a pinch that left the
     * zoom unchanged is not reported.
     */
    public float startScale;

    public PinchZoomListener(StreamInputHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        StreamInputHandler streamInputHandler = this.handler;
        float f = this.scale;
        float f2 = scaleGestureDetector.getScaleFactor() * f;
        this.scale = f2;
        // Example: scale 1.2 with factor 0.5 gives 0.6, which is clamped up to 1.
        this.scale = Math.max(1.0f, Math.min(f2, StreamView.MAX_SCALE_FACTOR));
        streamInputHandler.streamView.setZoom(this.scale);
        StreamInputHandler streamInputHandler2 = this.handler;
        float f3 = streamInputHandler2.streamView.mScaleFactor;
        // When the view's applied scale sits at either bound (within 0.0001), the scroll is left
        // alone, since the content did not grow or shrink on this step.
        if (f3 < 1.0001f || f3 > StreamView.MAX_SCALE_FACTOR - 0.0001f) {
            return true;
        }
        float scrollX = streamInputHandler2.scrollView.getScrollX() * scaleGestureDetector.getScaleFactor();
        float scrollY = streamInputHandler2.scrollView.getScrollY() * scaleGestureDetector.getScaleFactor();
        float scrollX2 = (streamInputHandler2.scrollView.getScrollX() + scaleGestureDetector.getFocusX()) * scaleGestureDetector.getScaleFactor();
        float scrollY2 = (streamInputHandler2.scrollView.getScrollY() + scaleGestureDetector.getFocusY()) * scaleGestureDetector.getScaleFactor();
        GSLog.info("scale scale 0 focusX,Y : (" + scaleGestureDetector.getFocusX() + " , " + scaleGestureDetector.getFocusY() + ") ,  scrollX,Y : (" + streamInputHandler2.scrollView.getScrollX() + "," + streamInputHandler2.scrollView.getScrollY() + ") , " + scaleGestureDetector.getScaleFactor());
        // The offset is (scroll+focus)*(factor-1): with scroll 0, focusX 200 and factor 1.1,
        // scrollBy moves 20 px, which keeps the point under the fingers in place; the int cast
        // truncates fractions.
        streamInputHandler2.scrollView.scrollBy((int) ((scrollX2 - streamInputHandler2.scrollView.getScrollX()) - scaleGestureDetector.getFocusX()), (int) ((scrollY2 - streamInputHandler2.scrollView.getScrollY()) - scaleGestureDetector.getFocusY()));
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Disabled so the two-finger drag does not also pan the scroll view; onScaleEnd turns it
        // back on.
        this.handler.scrollView.setScrollEnabled(false);
        this.startScale = this.scale;
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        StreamInputHandler streamInputHandler = this.handler;
        streamInputHandler.scrollView.setScrollEnabled(true);
        if (streamInputHandler.gamesListener != null && this.startScale != this.scale) {
            HashMap hashMap = new HashMap(1);
            hashMap.put("port", 1);
            streamInputHandler.gamesListener.analysysTrack("control_panel_zoom", hashMap);
        }
    }
}
