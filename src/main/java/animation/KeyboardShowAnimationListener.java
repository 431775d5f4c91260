/*
 * The slide-in listener of CustomKeyboard's show animation. The keyboard is marked shown before the
 * animation starts, so nothing is left to do at its start, end or repeat.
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
