/*
 * Builds the enter and leave animator sets for a toast's view from an integer style: 1 slides from
 * or to the top, 2 scales from or to the centre, 3 slides from or to the bottom, and any other
 * value fades. Each set targets the view returned by getView, lasts 100 ms and is returned
 * unstarted, so the caller decides when to start it. For each style the hide set mirrors the show
 * set, running the same properties in reverse.
 */
package com.lornelia.pelritec.core.widget.toast;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

/**
 * 管理类似于 {@link Toast} 动画显示效果的工具类
 */

public abstract class AnimationUtils {

    /**
     * The slide distance is the view's measured height. With a height of 120 px, style 3 moves
     * translationY from 120 to 0 while alpha goes from 0 to 1. A view that has not been measured
     * reports 0, so only the fade shows.
     */
    public static AnimatorSet getShowAnimation(XToast xToast, int animStyle) {
         if (animStyle == 3) {// 从底部平移进入
            AnimatorSet bottomAnim = new AnimatorSet();
            bottomAnim.playTogether(
                    ObjectAnimator.ofFloat(xToast.getView(), "translationY", xToast.getView().getMeasuredHeight(), 0),
                    ObjectAnimator.ofFloat(xToast.getView(), "alpha", 0, 1));
            bottomAnim.setDuration(100L);
            return bottomAnim;
        } else if (animStyle == 1) {// 从顶部平移进入
            AnimatorSet topAnim = new AnimatorSet();
            topAnim.playTogether(
                    ObjectAnimator.ofFloat(xToast.getView(), "translationY", -xToast.getView().getMeasuredHeight(), 0),
                    ObjectAnimator.ofFloat(xToast.getView(), "alpha", 0, 1));
            topAnim.setDuration(100L);
            return topAnim;
        } else if (animStyle == 2) {// 从中心缩放进入
            AnimatorSet scaleAnim = new AnimatorSet();
            scaleAnim.playTogether(
                    ObjectAnimator.ofFloat(xToast.getView(), "scaleX", 0, 1),
                    ObjectAnimator.ofFloat(xToast.getView(), "scaleY", 0, 1));
            scaleAnim.setDuration(100L);
            return scaleAnim;
        } else {// 默认透明度动画效果
            AnimatorSet defaultAnim = new AnimatorSet();
            defaultAnim.play(ObjectAnimator.ofFloat(xToast.getView(), "alpha", 0, 1));
            defaultAnim.setDuration(100L);
            return defaultAnim;
        }
    }

    /**
     * Start and end values are the reverse of getShowAnimation. For example, style 1 moves
     * translationY from 0 to minus the measured height while fading out. Style 2 shrinks to zero
     * scale with no change in alpha.
     */
    public static AnimatorSet getHideAnimation(XToast xToast, int animStyle) {
        if (animStyle == 3) {// 执行平移出去的动画效果
            AnimatorSet bottomAnim = new AnimatorSet();
            bottomAnim.playTogether(
                    ObjectAnimator.ofFloat(xToast.getView(), "translationY", 0, xToast.getView().getMeasuredHeight()),
                    ObjectAnimator.ofFloat(xToast.getView(), "alpha", 1, 0));
            bottomAnim.setDuration(100L);
            return bottomAnim;
        } else if (animStyle == 1) {
            AnimatorSet topAnim = new AnimatorSet();
            topAnim.playTogether(
                    ObjectAnimator.ofFloat(xToast.getView(), "translationY", 0, -xToast.getView().getMeasuredHeight()),
                    ObjectAnimator.ofFloat(xToast.getView(), "alpha", 1, 0));
            topAnim.setDuration(100L);
            return topAnim;
        } else if (animStyle == 2) {// 执行缩放的动画效果
            AnimatorSet scaleAnim = new AnimatorSet();
            scaleAnim.playTogether(
                    ObjectAnimator.ofFloat(xToast.getView(), "scaleX", 1, 0),
                    ObjectAnimator.ofFloat(xToast.getView(), "scaleY", 1, 0));
            scaleAnim.setDuration(100L);
            return scaleAnim;
        } else {// 默认透明度动画效果
            AnimatorSet defaultAnim = new AnimatorSet();
            defaultAnim.play(ObjectAnimator.ofFloat(xToast.getView(), "alpha", 1, 0));
            defaultAnim.setDuration(100L);
            return defaultAnim;
        }
    }
}
