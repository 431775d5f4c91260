package widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends ViewUtils.fadeOut's animation the way its no-animation path ends: the view becomes GONE
 * (isGone) or INVISIBLE at alpha 0, then runAfter runs. A cancelled fade (another fade started
 * on the view) changes nothing.
 */
public class FadeOutListener extends AnimatorListenerAdapter {
    private final View view;
    private final boolean isGone;
    private final Runnable runAfter;
    private boolean canceled;

    public FadeOutListener(View view, boolean isGone, Runnable runAfter) {
        this.view = view;
        this.isGone = isGone;
        this.runAfter = runAfter;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (canceled) {
            return;
        }
        view.setVisibility(isGone ? View.GONE : View.INVISIBLE);
        if (runAfter != null) {
            runAfter.run();
        }
    }
}
