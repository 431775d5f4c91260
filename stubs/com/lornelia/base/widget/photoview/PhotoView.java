// Stand-in for PhotoView (Chris Banes' PhotoView, repackaged by the SDK; JitPack only, not served): a plain ImageView whose taps reach the OnViewTapListener with the tap position; no zooming.
package com.lornelia.base.widget.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private OnViewTapListener viewTapListener;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && viewTapListener != null) {
            viewTapListener.onViewTap(this, event.getX(), event.getY());
        }
        return true;
    }
}
