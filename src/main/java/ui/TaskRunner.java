/*
 * Runnable that switches on kind to one of several jobs for the object in target, so target must
 * have the type that the chosen kind casts it to: 1 hides the gallery's system bars
 * (SystemUiHelper), 2 samples a NetworkSpeedView's speed (QueueRunnable), 3 ends the loading
 * video's SVGA fade (material.internal.SvgaFadeListener), 4 rotates a TextSwitchView's loading text and reposts
 * itself. The library jobs the shrinker merged into this class (SmartRefreshLayout load-more, a
 * media-session update, the Play app-set-id expiry, Pangle video progress polling, WorkManager's
 * constraint-tracking worker, a Cast seek bar, Google Mobile Ads remote callbacks, a stream
 * release under a lock and Room's invalidation tracker) are left out: no project file builds this
 * class for them.
 */
package ui;

import android.animation.ObjectAnimator;
import android.view.View;

import app.menu.QueueRunnable;

import com.lornelia.base.systemuihelper.SystemUiHelper;
import com.lornelia.pelritec.core.widget.NetworkSpeedView;
import com.lornelia.pelritec.core.widget.SLoadingProgress;
import com.lornelia.pelritec.core.widget.TextSwitchView;
import com.opensource.svgaplayer.SVGAImageView;

public final class TaskRunner implements Runnable {
    /**
     * Receiver of the job; its runtime type must match the cast that run applies for the current
     * kind.
     */
    public final Object target;
    /**
     * Kinds 1 through 4 each pick a specific job in run; any other value does nothing.
     */
    public final int kind;

    /**
     * No check is made here, so a target that does not match kind fails with a ClassCastException
     * only when run executes.
     */
    public TaskRunner(Object task, int mode) {
        this.kind = mode;
        this.target = task;
    }

    @Override
    public final void run() {
        switch(kind) {
            // Kind 4 rotates the loading text every 3000 ms while loading is true.
            case 4:
                TextSwitchView view = (TextSwitchView) target;
                int currentIndex = view.currentIndex + 1;
                view.currentIndex = currentIndex;
                // The index wraps to 0 after the last text; e.g. with 3 texts it goes 0, 1, 2, 0.
                if (currentIndex == view.loadingTexts.size()) {
                    view.currentIndex = 0;
                }
                view.setText((CharSequence) view.loadingTexts.get(view.currentIndex));
                if (view.loading) {
                    // The same instance is reposted on the shared static handler; once loading is
                    // false, the cycle stops after the text just shown.
                    TextSwitchView.handler.postDelayed(this, 3000L);
                }
                return;
            case 3:
                com.google.android.material.internal.SvgaFadeListener callback = (com.google.android.material.internal.SvgaFadeListener) target;
                callback.container.setVisibility(View.GONE);
                SLoadingProgress progress = (SLoadingProgress) callback.loadingProgress;
                SVGAImageView animationView = progress.svgaView;
                // The SVGA view may be null; the other view's visibility change and the animator
                // cancel run either way.
                if (animationView != null) {
                    animationView.stopAnimation(animationView.getClearsAfterStop());
                    progress.svgaView.setVisibility(View.GONE);
                }
                ((ObjectAnimator) callback.animator).cancel();
                return;
            case 2:
                NetworkSpeedView speedView = (NetworkSpeedView) ((QueueRunnable) target).view;
                speedView.updateSpeed();
                return;
            case 1:
                // The gallery's SystemUiHelper hide step: drops a pending hide and hides the bars
                // (immersive sticky).
                ((SystemUiHelper) target).hide();
                return;
        }
    }
}
