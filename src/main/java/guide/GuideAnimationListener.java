/*
 * Keeps the three-finger hint of ShowTextKeyboardGuideDialog looping. When the translate animation
 * ends, the alpha animation starts on the same icon; when the alpha ends, the translate starts
 * again. The two alternate until the dialog cancels them. Mode 0 must be attached to the translate
 * animation and any other mode to the alpha animation, as the dialog's onCreate does.
 */
package guide;

import android.view.View;
import android.view.animation.Animation;

import app.menu.ClickHandler;

/**
 * Chains the translate (mode 0) and alpha (other modes) animations of the three-finger hint.
 */
public final class GuideAnimationListener implements Animation.AnimationListener {

    public final int mode;
    public final ShowTextKeyboardGuideDialog dialog;

    public GuideAnimationListener(ShowTextKeyboardGuideDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0: {
                if (dialog.alphaAnimation != null) {
                    dialog.threeFingersIcon.clearAnimation();
                    dialog.threeFingersIcon.startAnimation(dialog.alphaAnimation);
                }
                // hintShown makes sure the click handler on the icon's parent is installed once,
                // after the first translate pass, rather than on every loop.
                if (!dialog.hintShown) {
                    dialog.hintShown = true;
                    ((View) dialog.threeFingersIcon.getParent()).setOnClickListener(new ClickHandler(this, 6));
                }
                return;
            }
            default: {
                if (dialog.translateAnimation != null) {
                    dialog.threeFingersIcon.clearAnimation();
                    dialog.threeFingersIcon.startAnimation(dialog.translateAnimation);
                }
                return;
            }
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Start and repeat events need no action in any mode.
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
        }

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
        }

    }
}
