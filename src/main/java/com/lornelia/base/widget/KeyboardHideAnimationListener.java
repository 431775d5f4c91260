/*
 * Ends a CustomKeyboard's hide animation. It clears the keyboard's shown flag, then calls its
 * hide-finish listener, which WordKeyboard uses to go GONE, and its callback's onHide, skipping
 * either one when null.
 */
package com.lornelia.base.widget;

import android.view.animation.Animation;

/**
 * Description:
 * 键盘隐藏时的动画监听
 */

public final class KeyboardHideAnimationListener implements Animation.AnimationListener {

    public final CustomKeyboard keyboard;

    public KeyboardHideAnimationListener(CustomKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        keyboard.shown = false;
        if (keyboard.hideFinishListener != null) {
            keyboard.hideFinishListener.hideFinish();
        }
        if(keyboard.callback != null) {
            keyboard.callback.onHide();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
