/*
 * A one-line text view that rolls its content once from the right edge to the left, then tells
 * its OnPlayFinishListener. setContent replaces the text and starts a new roll once the view is
 * laid out; stopRoll ends the roll without reporting a finish. The roll speed is fixed in dp per
 * second, so a longer text takes longer to pass.
 */
package com.lornelia.pelritec.core.widget.messageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class MarqueeView extends TextView {

    /** Roll speed in dp per second. */
    private static final float ROLL_SPEED_DP = 80f;

    private ValueAnimator rollAnimator;
    private OnPlayFinishListener playFinishListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setHorizontallyScrolling(true);
        setEllipsize(null);
    }

    /**
     * Shows the content and rolls it once; a null content shows an empty line, which finishes at
     * once after crossing the view.
     */
    public void setContent(String content) {
        stopRoll();
        setText(content == null ? "" : content);
        post(this::startRoll);
    }

    private void startRoll() {
        stopRoll();
        final int viewWidth = getWidth();
        final float textWidth = TextUtils.isEmpty(getText()) ? 0f : getPaint().measureText(getText().toString());
        // The text starts just outside the right edge and ends just outside the left edge.
        final int from = -viewWidth;
        final int to = (int) Math.ceil(textWidth);
        float pxPerMs = ROLL_SPEED_DP * getResources().getDisplayMetrics().density / 1000f;
        long duration = (long) ((to - from) / Math.max(pxPerMs, 0.001f));
        final ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(Math.max(duration, 1L));
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (rollAnimator == animator) {
                    rollAnimator = null;
                }
                if (!cancelled && playFinishListener != null) {
                    playFinishListener.onOnePlayedFinished();
                }
            }
        });
        rollAnimator = animator;
        animator.start();
    }

    /** Stops a running roll and puts the text back at its start; no finish is reported. */
    public void stopRoll() {
        ValueAnimator animator = rollAnimator;
        rollAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
    }

    public boolean isRolling() {
        return rollAnimator != null;
    }

    public void setOnPlayFinishListener(OnPlayFinishListener listener) {
        this.playFinishListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRoll();
        super.onDetachedFromWindow();
    }

    public interface OnPlayFinishListener {
        /** One roll of the current content has ended. */
        void onOnePlayedFinished();
    }
}
