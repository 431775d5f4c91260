/*
 * Builds the show and hide AnimatorSets for an XToast's view, chosen by an int type. Types 1 and 3
 * slide the view vertically by its measured height while fading, type 2 scales both axes between 0
 * and 1, and any other value only fades alpha. Every set lasts 100 ms. The slide distances read
 * getMeasuredHeight(), so the view must already be measured when these are called. XToast.show()
 * meets this by calling prepareView(), which measures the view, before it asks for either
 * animator.
 */
package app.toast;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

public class ToastAnimations {


    /**
     * Returns a new, unstarted set each call, so the caller decides when to start it. Types 1 and
     * 3 end with the view shifted off its resting place and transparent, and type 2 ends with it
     * scaled to zero.
     */
    public static AnimatorSet createHideAnimator(final XToast toast, int type) {
        AnimatorSet set;
        switch (type) {
            case 1:
                // slide up and fade out
                set = new AnimatorSet();
                // With a measured height of 120 px, type 1 moves translationY from 0 to -120
                // (upward) while alpha goes from 1 to 0, both over the same 100 ms.
                set.playTogether(
                        ObjectAnimator.ofFloat(toast.getToastView(), "translationY", 0.0f, -toast.getToastView().getMeasuredHeight()),
                        ObjectAnimator.ofFloat(toast.getToastView(), "alpha", 1.0f, 0.0f)
                );
                set.setDuration(100);
                return set;
            case 2:
                // shrink
                set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(toast.getToastView(), "scaleX", 1.0f, 0.0f),
                        ObjectAnimator.ofFloat(toast.getToastView(), "scaleY", 1.0f, 0.0f)
                );
                set.setDuration(100);
                return set;
            case 3:
                // slide down and fade out
                set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(toast.getToastView(), "translationY", 0.0f, toast.getToastView().getMeasuredHeight()),
                        ObjectAnimator.ofFloat(toast.getToastView(), "alpha", 1.0f, 0.0f)
                );
                set.setDuration(100);
                return set;
            default:
                // fade out
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(toast.getToastView(), "alpha", 1.0f, 0.0f));
                set.setDuration(100);
                return set;
        }
    }

    /**
     * Mirrors createHideAnimator type for type: each show animation starts where the matching hide
     * animation ends and returns to translation 0, alpha 1 or scale 1. Pairing in and out types
     * this way makes a toast leave the way it came.
     */
    public static AnimatorSet createShowAnimator(final XToast toast, int type) {
        AnimatorSet set;
        switch (type) {
            case 1:
                // slide down from above and fade in
                set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(toast.getToastView(), "translationY", -toast.getToastView().getMeasuredHeight(), 0.0f),
                        ObjectAnimator.ofFloat(toast.getToastView(), "alpha", 0.0f, 1.0f)
                );
                set.setDuration(100);
                return set;
            case 2:
                // grow
                set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(toast.getToastView(), "scaleX", 0.0f, 1.0f),
                        ObjectAnimator.ofFloat(toast.getToastView(), "scaleY", 0.0f, 1.0f)
                );
                set.setDuration(100);
                return set;
            case 3:
                // slide up from below and fade in
                set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(toast.getToastView(), "translationY", toast.getToastView().getMeasuredHeight(), 0.0f),
                        ObjectAnimator.ofFloat(toast.getToastView(), "alpha", 0.0f, 1.0f)
                );
                set.setDuration(100);
                return set;
            default:
                // fade in
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(toast.getToastView(), "alpha", 0.0f, 1.0f));
                set.setDuration(100);
                return set;
        }
    }

}
