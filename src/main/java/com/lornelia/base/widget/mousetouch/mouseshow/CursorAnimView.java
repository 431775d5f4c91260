/*
 * Plays a repeating highlight on a cursor image. init inflates the layout and keeps the cursor
 * ImageView and its CursorShineView. startAnim builds one AnimatorSet on its first call and starts
 * it, and cancelAnim stops it. The set runs a grow, wobble and shrink track on the cursor
 * alongside a fade-in and fade-out track on the shine. A listener restarts the set each time it
 * ends until it is cancelled.
 */
package com.lornelia.base.widget.mousetouch.mouseshow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.pelritec.core.R;

/**
 * <pre>
 *     desc  : 光标显示特效
 * </pre>
 */
public class CursorAnimView extends FrameLayout {
    public AnimatorSet mAnimatorSet;
    public ImageView mImgCursor;
    public CursorShineView mShieView;

    public CursorAnimView(@NonNull Context context) {
        this(context, null);
    }

    public CursorAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CursorAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dl_cursor_shine_view, this, true);
        mImgCursor = view.findViewById(R.id.dl_cursor);
        mShieView = view.findViewById(R.id.dl_cursor_shine);
    }

    public void startAnim() {
        // The set and its listener are only built on the first call, so repeated startAnim calls
        // never stack extra restart listeners.
        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();
            AnimatorSet set1 = new AnimatorSet();

            ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(mImgCursor, "scaleX", 1f, 1.5f);
            ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(mImgCursor, "scaleY", 1f, 1.5f);

            // Eleven keyframes give ten steps, so over 900 ms the cursor swings between −15° and
            // 15° with one step every 90 ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mImgCursor, "rotation",
                    0f, -15f, 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f);

            ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(mImgCursor, "scaleX", 1.5f, 1f);
            ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(mImgCursor, "scaleY", 1.5f, 1f);

            AnimatorSet set2 = new AnimatorSet();
            set2.playTogether(scaleX1, scaleY1);
            set2.setDuration(600L);

            AnimatorSet set4 = new AnimatorSet();
            set4.playTogether(scaleX2, scaleY2);
            set4.setDuration(600L);

            objectAnimator.setDuration(900L);

            // The cursor track runs a 600 ms grow to 1.5×, then the 900 ms wobble, then a 600 ms
            // shrink, 2100 ms in all.
            set1.playSequentially(set2, objectAnimator, set4);

            AnimatorSet set3 = new AnimatorSet();

            ObjectAnimator alpha1 = ObjectAnimator.ofFloat(mShieView, "alpha", 0f, 1f);
            alpha1.setDuration(600L);

            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(mShieView, "alpha", 1f, 0f);
            alpha2.setDuration(600L);
            // The fade-out starts at 600 + 900 = 1500 ms and ends at 2100 ms. The shine is fully
            // visible during the wobble, fades as the cursor shrinks, and finishes together with
            // the cursor track.
            alpha2.setStartDelay(900L);
            set3.play(alpha1).before(alpha2);

            mAnimatorSet.playTogether(set1, set3);

            // Loops the animation until it is cancelled
            mAnimatorSet.addListener(new Animator.AnimatorListener() {
                // Set by a cancel so the end callback that follows it does not restart the loop;
                // it is reset on each start so a later startAnim loops again.
                private boolean mCanceled;

                @Override
                public void onAnimationStart(Animator animation) {
                    mCanceled = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // cancel reports onAnimationCancel before onAnimationEnd, which is why the
                    // flag is already set by the time this check runs.
                    if (!mCanceled && mAnimatorSet != null) {
                        mAnimatorSet.start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCanceled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        if (!mAnimatorSet.isRunning()) {
            mAnimatorSet.start();
        }
    }

    /**
     * The cursor's scale and rotation and the shine's alpha stay at the values they had reached
     * when cancelled.
     */
    public void cancelAnim() {
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
    }
}
