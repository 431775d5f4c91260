/*
 * Creates each page indicator animation lazily and keeps one instance per type. Every animation is
 * built with the single listener passed to the constructor, so all of them report their values to
 * the same place. Repeated calls to a getter return the same cached object, which lets
 * AnimationManager reconfigure and restart one animator per type instead of allocating a new one
 * each time.
 */
package app.pageindicator.animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.pelritec.core.widget.pageindicatorview.animation.type.DropAnimation;

import animation.ColorAnimation;
import animation.FillAnimation;
import animation.ScaleAnimation2;
import animation.SlideAnimation;
import animation.SwapAnimation;
import animation.ThinWormAnimation;
import animation.WormAnimation;
import value.AnimationValue;

public class AnimationFactory {

    /**
     * Each field stays null until its getter is first called, and after that it holds the one
     * cached instance.
     */
    public ColorAnimation colorAnimation;
    public ScaleAnimation2 scaleAnimation;
    public WormAnimation wormAnimation;
    public SlideAnimation slideAnimation;
    public FillAnimation fillAnimation;
    public ThinWormAnimation thinWormAnimation;
    public DropAnimation dropAnimation;
    public SwapAnimation swapAnimation;
    /**
     * Passed unchanged to every animation that is created, so replacing it later affects only
     * animations not yet built.
     */
    public AnimationListener listener;

    public AnimationFactory(AnimationListener listener) {
        this.listener = listener;
    }

    @NonNull
    public ColorAnimation getColorAnimation() {
        // The first call builds the animation and later calls reuse it; the other getters follow
        // the same pattern.
        if (colorAnimation == null) {
            colorAnimation = new ColorAnimation(listener);
        }
        return colorAnimation;
    }

    @NonNull
    public ScaleAnimation2 getScaleAnimation() {
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation2(listener);
        }
        return scaleAnimation;
    }

    @NonNull
    public WormAnimation getWormAnimation() {
        if (wormAnimation == null) {
            wormAnimation = new WormAnimation(listener);
        }
        return wormAnimation;
    }

    @NonNull
    public SlideAnimation getSlideAnimation() {
        if (slideAnimation == null) {
            slideAnimation = new SlideAnimation(listener);
        }
        return slideAnimation;
    }

    @NonNull
    public FillAnimation getFillAnimation() {
        if (fillAnimation == null) {
            fillAnimation = new FillAnimation(listener);
        }
        return fillAnimation;
    }

    @NonNull
    public ThinWormAnimation getThinWormAnimation() {
        if (thinWormAnimation == null) {
            thinWormAnimation = new ThinWormAnimation(listener);
        }
        return thinWormAnimation;
    }

    @NonNull
    public DropAnimation getDropAnimation() {
        if (dropAnimation == null) {
            dropAnimation = new DropAnimation(listener);
        }
        return dropAnimation;
    }

    @NonNull
    public SwapAnimation getSwapAnimation() {
        if (swapAnimation == null) {
            swapAnimation = new SwapAnimation(listener);
        }
        return swapAnimation;
    }

    /**
     * Receives each computed animation value. AnimationManager passes null when the animation type
     * is NONE.
     */
    public interface AnimationListener {
        void onValueUpdated(@Nullable AnimationValue value);
    }
}
