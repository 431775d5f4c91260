/*
 * Plays an AnimationDrawable's frames by animating its "currentIndex" property with an
 * ObjectAnimator, forwards or backwards. A FrameInterpolator receives the duration of each frame
 * in play order, and their sum becomes the animator's total duration. The UiUtils hooks start,
 * cancel or reverse the animator.
 */
package drawable;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

import app.screen.UiUtils;

public final class AnimationDrawableAnimator extends UiUtils {

    public final ObjectAnimator animator;
    public final boolean canRun;

    public AnimationDrawableAnimator(AnimationDrawable drawable, boolean backwards, boolean canRun) {
        super(8);

        int numberOfFrames = drawable.getNumberOfFrames();
        // Backwards runs from the last index to the first. For example, 5 frames gives 4 down to
        // 0; forwards gives 0 up to 4.
        int from = backwards ? numberOfFrames - 1 : 0;
        int to = backwards ? 0 : numberOfFrames - 1;

        FrameInterpolator interpolator = new FrameInterpolator();
        int frameCount = drawable.getNumberOfFrames();
        interpolator.frameCount = frameCount;
        int[] durations = interpolator.durations;
        // The durations array is reused when it is already large enough, and replaced otherwise.
        if (durations == null || durations.length < frameCount) {
            interpolator.durations = new int[frameCount];
        }

        durations = interpolator.durations;
        int totalDuration = 0;

        for(int i = 0; i < frameCount; ++i) {
            // When playing backwards, durations are stored reversed so durations[0] is the first
            // frame played. For example, with 3 frames, i=0 reads frame 2. Summing frames 10, 20
            // and 30 ms gives a total of 60.
            durations[i] = drawable.getDuration(backwards ? frameCount - i - 1 : i);
            totalDuration += durations[i];
        }
        interpolator.totalDuration = totalDuration;

        ObjectAnimator animator = ObjectAnimator.ofInt(drawable, "currentIndex", from, to);
        // Starting this animator cancels any running ObjectAnimator on the same target and
        // property.
        animator.setAutoCancel(true);
        animator.setDuration(totalDuration);
        animator.setInterpolator(interpolator);

        this.canRun = canRun;
        this.animator = animator;
    }


    @Override
    public final boolean isReady() {
        // Reports the canRun flag fixed at construction.
        return this.canRun;
    }

    @Override
    public final void onStart() {
        this.animator.start();
    }

    @Override
    public final void onStop() {
        this.animator.cancel();
    }

    @Override
    public final void onRecycle() {
        // Plays the animation in reverse from its current position.
        this.animator.reverse();
    }
}
