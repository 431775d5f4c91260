/*
 * Lets a view be swiped sideways out of sight. The view follows the finger and fades; released past
 * half its width, or flung sideways fast enough, it slides out and the callback's onDismiss runs,
 * otherwise it slides back. The owner fills the public fields before installing it.
 */
package swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import dismiss.DismissCallback;

public final class SwipeTouchListener implements View.OnTouchListener {
    /**
     * Set all of these before installing: touchSlop in pixels, the fling bounds in pixels per
     * second to match computeCurrentVelocity(1000), and animationTime in milliseconds. view and
     * callback are used on every event.
     */
    public int touchSlop;
    public int minFlingVelocity;
    public int maxFlingVelocity;
    public long animationTime;
    public View view;
    public DismissCallback callback;
    /**
     * 1 marks the width as not yet read. Any value below 2 is replaced by the view's width on the
     * next event, and it is read again while the view still reports 0 or 1.
     */
    public int viewWidth = 1;

    private float downX;
    private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    private float translationX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Adds the drag offset back so the event's local x is measured as if the view had not
        // moved.
        event.offsetLocation(translationX, 0);
        if (viewWidth < 2) {
            viewWidth = view.getWidth();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // A tracker is started only when the callback allows a dismiss. Every later case
                // returns early while it is null, so a refused gesture is left alone. Returning
                // false leaves the down to the view itself.
                if (callback.canDismiss()) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                return false;
            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // With viewWidth 400, a drag of 250 passes 200 and dismisses to the right, while a
                // drag of -150 needs a fling. Without swiping the view never moved, so neither
                // rule applies.
                if (Math.abs(deltaX) > viewWidth / 2f && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    // A fling only dismisses in the direction of the drag.
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = velocityX > 0;
                }
                if (dismiss) {
                    view.animate().translationX(dismissRight ? viewWidth : -viewWidth).alpha(0)
                            .setDuration(animationTime).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Clears the listener so later animations on this view do not
                                    // call onDismiss again. After the callback, it puts the view
                                    // back at full alpha and its rest position.
                                    view.animate().setListener(null);
                                    callback.onDismiss(view);
                                    view.setAlpha(1f);
                                    view.setTranslationX(0);
                                }
                            });
                } else if (swiping) {
                    // The drag was neither far nor fast enough, so the view slides back and fades
                    // in.
                    view.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                resetTracking();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker == null) {
                    break;
                }
                view.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                resetTracking();
                break;
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // With touchSlop 16, dx 20 and dy 8 start a swipe because 8 < 10, but dx 20 and dy
                // 12 do not. Once set, swiping stays on until resetTracking.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    // Keeps the parent from intercepting the rest of this gesture.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    translationX = deltaX;
                    view.setTranslationX(deltaX);
                    // Alpha falls linearly to 0 at half the width: with viewWidth 400, deltaX 100
                    // gives 0.5, and 200 or more gives 0.
                    view.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Callers reach this only with a live tracker. Zeroing translationX stops later events from
     * being offset.
     */
    private void resetTracking() {
        velocityTracker.recycle();
        velocityTracker = null;
        translationX = 0;
        downX = 0;
        downY = 0;
        swiping = false;
    }
}
