/*
 * Shows a list of image URLs full screen in a ViewFlipper, with one stretched ImageView per URL.
 * Touches on the flipper first go through a two-finger distance check. A pinch closes the view by
 * removing it from its GameTeach and moving that view's flipper to the page shown here, so both
 * show the same image. All other touches go to a GestureDetector, and setCurrentView does the
 * opposite sync when the view is opened.
 */
package com.lornelia.pelritec.core.widget.gameteaching;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import app.menu.GestureHandler;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;

import java.util.ArrayList;

import app.cast.DelegateHolder;

public class FullScreenImg extends FrameLayout implements View.OnTouchListener {
    public final Context context;
    public final DelegateHolder host;
    public final ViewFlipper flipper;
    public final GestureDetector gestureDetector;

    /**
     * Finger spacing in pixels recorded at the first two-finger move after a down; 0 means none
     * has been recorded yet.
     */
    public float lastPinchDistance;

    public FullScreenImg(Context context, ArrayList imageUrls, DelegateHolder host) {
        super(context);
        this.context = context;
        this.host = host;
        this.gestureDetector = new GestureDetector(new GestureHandler(this, 5));
        LayoutInflater.from(context).inflate(R.layout.dl_gameteach_full_screen, this, true);
        this.flipper = (ViewFlipper) findViewById(R.id.viewflipper);
        this.flipper.setOnTouchListener(this);
        for (int i = 0, size = imageUrls.size(); i < size; i++) {
            ImageView image = new ImageView(getContext());
            DLImageLoader.getInstance().displayImage(image, (String) imageUrls.get(i));
            // FIT_XY stretches each image to the flipper bounds, ignoring its aspect ratio.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            this.flipper.addView(image);
        }
    }

    public static void configureFlip(FullScreenImg img) {
        img.flipper.setOutAnimation(AnimationUtils.loadAnimation(img.getContext(), R.anim.dl_gameteach_gradually_out));
        img.flipper.setInAnimation(AnimationUtils.loadAnimation(img.getContext(), R.anim.dl_gameteach_gradually_in));
        // The 3000 ms interval only matters if the flipper is set flipping automatically; the
        // fades apply to every page change.
        img.flipper.setFlipInterval(3000);
    }

    public int getIndex() {
        return this.flipper.getDisplayedChild();
    }

    public final boolean onTouch(View v, MotionEvent event) {

        GameTeach teach;
        int currentIndex;
        // Action 0 is ACTION_DOWN, so each new gesture clears the baseline.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.lastPinchDistance = 0.0f;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
            float deltaX = event.getX(0) - event.getX(1);
            float deltaY = event.getY(0) - event.getY(1);
            float distance = (float) Math.sqrt((deltaY * deltaY) + (deltaX * deltaX));
            // The baseline is not updated afterwards, so every later move compares against it:
            // with a baseline of 200, a spacing of 205 (grown by 5, at most 10) or of 150 closes
            // the view.
            if (this.lastPinchDistance == 0.0f) {
                this.lastPinchDistance = distance;
            } else if (distance - this.lastPinchDistance <= 10.0f) {
                // 捏合动作
                currentIndex = getIndex();
               teach = (GameTeach) host.source;
                teach.removeView(teach.fullScreen);
                // Clearing the animations makes the GameTeach flipper jump to the page without a
                // fade.
                teach.flipper.setOutAnimation(null);
                teach.flipper.setInAnimation(null);
                teach.flipper.setDisplayedChild(currentIndex);
                teach.updateCounter();
                return true;
            }
        }
        return this.gestureDetector.onTouchEvent(event);
    }

    public void setCurrentView(int index) {
        this.flipper.setOutAnimation(null);
        this.flipper.setInAnimation(null);
        this.flipper.setDisplayedChild(index);
    }
}
