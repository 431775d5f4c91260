/*
 * The listener of CustomKeyboard's slide-in animation. WordKeyboard marks the keyboard shown before
 * starting the animation, so nothing is left to do when it runs or ends.
 */
package animation;

import android.view.animation.Animation;

public final class KeyboardShowAnimationListener implements Animation.AnimationListener {
    public final int kind;

    public KeyboardShowAnimationListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
