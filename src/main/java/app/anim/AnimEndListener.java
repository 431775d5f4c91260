/*
 * Listener that, when an animation ends, sets the ENDownloadView's field c to 1 and then calls
 * ENDownloadView.a with that view. Both kind branches do the same thing, so kind has no effect on
 * behavior.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import moe.codeest.enviews.ENDownloadView;

public final class AnimEndListener extends AnimatorListenerAdapter {

    public final int kind;

    public final ENDownloadView view;

    public AnimEndListener(ENDownloadView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                this.view.c = 1;
            ENDownloadView.a(this.view);
                break;
            default:
                this.view.c = 1;
            ENDownloadView.a(this.view);
                break;
        }
    }
}
