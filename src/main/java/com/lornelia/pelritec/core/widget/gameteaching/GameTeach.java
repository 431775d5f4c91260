/*
 * An embedded tutorial image viewer: a ViewFlipper paged by left and right buttons, a dot counter
 * tracking the page, and return and pull controls that hide the whole view. A two-finger spread on
 * the flipper adds the FullScreenImg held in fullScreen and syncs it to the current page; that
 * view later removes itself and syncs back. Other flipper touches go to a GestureDetector.
 * setCounter must run after the pages are added, and fullScreen must be set before a spread.
 */
package com.lornelia.pelritec.core.widget.gameteaching;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import app.menu.GestureHandler;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.ui.gameview.GameViewActionListener;
import com.lornelia.pelritec.core.utils.TrackUtil;

import java.util.ArrayList;

import app.cast.DelegateHolder;

import teaching.GameTeachListener;

public class GameTeach extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    public static final int DEFAULT_INDEX = 0;
    public final Context context;
    public final ImageView bgImage;
    public final ViewFlipper flipper;
    public ImageCounter counter;
    public final ImageView leftButton;
    public final ImageView rightButton;
    public final RelativeLayout returnLayout;
    public final ImageView pullButton;
    public boolean animating = false;
    /**
     * Finger spacing in pixels at the first two-finger move after ACTION_DOWN; 0 means there is no
     * baseline yet.
     */
    public float lastPinchDistance;
    public final GestureDetector gestureDetector;
    public final DelegateHolder host;
    public GameTeachListener listener;
    public FullScreenImg fullScreen;
    public final ArrayList pendingViews = new ArrayList<>();

    public GameTeach(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dl_gameteach, this, true);
        this.bgImage = (ImageView) findViewById(R.id.iv_game_teach_bg);
        this.flipper = (ViewFlipper) findViewById(R.id.viewflipper);
        this.counter = (ImageCounter) findViewById(R.id.imgsCounter);
        this.leftButton = (ImageView) findViewById(R.id.left);
        this.rightButton = (ImageView) findViewById(R.id.right);
        this.returnLayout = (RelativeLayout) findViewById(R.id.returnRL);
        this.pullButton = (ImageView) findViewById(R.id.pull);
        this.flipper.setOnTouchListener(this);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        this.returnLayout.setOnClickListener(this);
        this.pullButton.setOnClickListener(this);
        this.gestureDetector = new GestureDetector(new GestureHandler(this, 6));
        this.host = new DelegateHolder(this);
    }

    /** Selects the counter dot for the current page; at most 9 dots are shown. */
    public final void updateCounter() {
        // With 12 pages, pages 8 to 10 all light dot 7, page 11 (the last) lights dot 8, and pages
        // 0 to 7 light their own dot. With 9 or fewer pages the dot index always equals the page
        // index.
        if(flipper.getChildCount() >9 && getIndex() >7&& getIndex() !=flipper.getChildCount()-1
      ) {
            this.counter.selectDot(7);
            return;
        }
        if(flipper.getChildCount() >9 && getIndex() ==flipper.getChildCount()-1) {
            this.counter.selectDot(8);
            return;
        }
        this.counter.selectDot(getIndex());
    }

    /**
     * Runs before each button flip because a pinch close in FullScreenImg clears this flipper's
     * animations.
     */
    public final void configureFlip() {
        this.flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_gameteach_gradually_out));
        this.flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_gameteach_gradually_in));
        this.flipper.setFlipInterval(3000);
    }

    public int getIndex() {
        return this.flipper.getDisplayedChild();
    }

    public final void onClick(View v) {

        int id = v.getId();
        if (id == R.id.left) {
            configureFlip();
            // ViewFlipper wraps around, so going back from page 0 shows the last page, and
            // updateCounter then lights the last dot.
            this.flipper.showPrevious();
            updateCounter();
            TrackUtil.trackClickGameTeachAction("5");
        } else if (id == R.id.right) {
            configureFlip();
            this.flipper.showNext();
            updateCounter();
            TrackUtil.trackClickGameTeachAction("4");
        } else if (id == R.id.returnRL || id == R.id.pull) {

            if (id == R.id.returnRL) {
                if (this.listener != null) {
                    // The listener must be a GameViewActionListener or this cast throws; the
                    // custom keyboard of its view is reset.
                    GameView.resetCustomKeyboard(((GameViewActionListener) this.listener).view);
                }
                TrackUtil.trackClickGameTeachAction("3");
            }
            // Return and pull both hide the whole tutorial; only return resets the keyboard and is
            // tracked.
            setVisibility(GONE);
        }
    }

    public final boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.lastPinchDistance = 0.0f;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
            float deltaX = event.getX(0) - event.getX(1);
            float deltaY = event.getY(0) - event.getY(1);
            float distance = (float) Math.sqrt((deltaY * deltaY) + (deltaX * deltaX));
            // Spreading at least 10 pixels past the baseline opens full screen: a baseline of 200
            // and a spacing of 212 give 12. Smaller growth or a pinch falls through to the gesture
            // detector.
            if (this.lastPinchDistance == 0.0f) {
                this.lastPinchDistance = distance;
            } else if (distance - this.lastPinchDistance >= 10.0f) {
                // Spreading two fingers opens the full-screen view
                if (this.fullScreen != null) {
                    // Removing the view first keeps addView from throwing when fullScreen is
                    // already attached as a child.
                    removeView(this.fullScreen);
                }
                addView(this.fullScreen);
                // Syncs the full-screen flipper to this page without animation.
                this.fullScreen.setCurrentView(this.flipper.getDisplayedChild());
                return true;
            }
        }
        return this.gestureDetector.onTouchEvent(event);
    }

    public void setCounter(ImageCounter counter) {
        this.counter = counter;
        // At most 9 dots are created, so 12 pages give 9 dots and 5 pages give 5; this cap matches
        // the mapping in updateCounter.
        if (this.flipper.getChildCount() > 9) {
            this.counter.setCount(9);
        } else {
            this.counter.setCount(this.flipper.getChildCount());
        }
    }

    public void setOnGameTeachListener(GameTeachListener listener) {
        this.listener = listener;
    }
}
