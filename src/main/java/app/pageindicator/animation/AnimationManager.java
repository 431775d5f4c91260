/*
 * Chooses and runs the page indicator animation that matches the configured type. Each call reads
 * colors, radius, positions and duration from IndicatorConfig, then reconfigures the cached
 * animator for that type from AnimationFactory. When the manager's interactive flag is set, the
 * animator is moved to the stored progress instead of being started. interactive and reset set
 * that flag and the progress and then restart immediately, so the value to show always comes from
 * the most recent call. The animator that ran last is kept in currentAnimator so cancel can end
 * it.
 */
package app.pageindicator.animation;

import androidx.annotation.NonNull;

import com.lornelia.pelritec.core.widget.pageindicatorview.animation.type.AnimationType;
import com.lornelia.pelritec.core.widget.pageindicatorview.draw.data.Orientation;

import animation.ValueAnimator2;
import indicator.IndicatorConfig;
import utils.AnimationUtils2;

public class AnimationManager {

    /**
     * The factory shares this manager's listener, so values from every animation type reach the
     * same callback.
     */
    @NonNull public AnimationFactory factory;
    @NonNull public IndicatorConfig config;
    @NonNull public AnimationFactory.AnimationListener listener;

    /**
     * Holds the animator configured most recently. It keeps its old value when the type is NONE.
     */
    public ValueAnimator2 currentAnimator;
    public float progress;
    /**
     * This manager's own mode flag. It is separate from config.isInteractive(), which only chooses
     * which positions the movement animations run between.
     */
    public boolean interactive;

    public AnimationManager(@NonNull IndicatorConfig config, @NonNull AnimationFactory.AnimationListener listener) {
        this.factory = new AnimationFactory(listener);
        this.listener = listener;
        this.config = config;
    }

    /**
     * Moves the current animation type to the given progress instead of playing it.
     */
    public void interactive(float progress) {
        this.interactive = true;
        this.progress = progress;

        startAnimation();
    }

    /**
     * Copied into a local so the null check and the end() call act on the same reference.
     */
    public void cancel() {
        ValueAnimator2 currentAnimator = this.currentAnimator;
        if (currentAnimator != null) {
            currentAnimator.end();
        }
    }

    /**
     * Clears interactive mode and sets progress back to 0, then starts the animation so it plays
     * in full.
     */
    public void reset() {
        this.interactive = false;
        this.progress = 0;

        startAnimation();
    }

    /**
     * The type is read from config on every call, so a change of type takes effect the next time
     * this runs. NONE only reports a null value and creates no animator.
     */
    public final void startAnimation() {
        AnimationType type = config.getAnimationType();

        switch (type) {
            case NONE:
                listener.onValueUpdated(null);
                break;

            case COLOR:
                createColorAnimation();
                break;

            case SCALE:
                createScaleAnimation();
                break;

            case WORM:
                createWormAnimation();
                break;

            case FILL:
                createFillAnimation();
                break;

            case SLIDE:
                createSlideAnimation();
                break;

            case THIN_WORM:
                createThinWormAnimation();
                break;

            case DROP:
                createDropAnimation();
                break;

            case SWAP:
                createSwapAnimation();
                break;

            default: break;
        }
    }

    public final void createColorAnimation() {
        int unSelectedColor = config.getUnselectedColor();
        int selectedColor = config.getSelectedColor();
        long duration = config.getAnimationDuration();

        // The selected color is passed before the unselected one, and the same builder instance is
        // reused for every call.
        ValueAnimator2 colorAnimation = factory.getColorAnimation()
                .withColors(selectedColor, unSelectedColor)
                .duration(duration);

        // In interactive mode the animator is moved to the stored progress; otherwise it plays
        // from the beginning over the configured duration.
        if (interactive) {
            colorAnimation.setProgress(progress);
        } else {
            colorAnimation.start();
        }

        // Assigned after the animator is started or moved, so cancel always ends the animation set
        // up most recently.
        currentAnimator = colorAnimation;
    }

    public final void createScaleAnimation() {
        int unSelectedColor = config.getUnselectedColor();
        int selectedColor = config.getSelectedColor();
        int radius = config.getRadius();
        float scaleFactor = config.getScaleFactor();
        long duration = config.getAnimationDuration();

        // Uses both colors plus the radius and the scale factor from config.
        ValueAnimator2 scaleAnimation = factory.getScaleAnimation()
                .withScale(selectedColor, unSelectedColor, radius, scaleFactor)
                .duration(duration);

        if (interactive) {
            scaleAnimation.setProgress(progress);
        } else {
            scaleAnimation.start();
        }

        currentAnimator = scaleAnimation;
    }

    public final void createWormAnimation() {
        // While the config is interactive, the movement goes from the selected position to the one
        // being selected; otherwise it goes from the last selected position to the current one.
        // For example, after a non-interactive change from 1 to 3, the start is position 1 and the
        // end is position 3.
        int selectedPosition = config.isInteractive() ? config.getSelectedPosition() : config.getLastSelectedPosition();
        int selectingPosition = config.isInteractive() ? config.getSelectingPosition() : config.getSelectedPosition();

        int coordinateStart = AnimationUtils2.getCoordinate(config, selectedPosition);
        int coordinateEnd = AnimationUtils2.getCoordinate(config, selectingPosition);

        // True only when the target lies past the start; equal positions and leftward moves give
        // false. In the example of 1 to 3, this is true.
        boolean isRightSide = selectingPosition > selectedPosition;
        int radius = config.getRadius();
        long duration = config.getAnimationDuration();

        ValueAnimator2 wormAnimation = factory.getWormAnimation()
                .withCoordinates(coordinateStart, coordinateEnd, radius, isRightSide)
                .duration(duration);

        if (interactive) {
            wormAnimation.setProgress(progress);
        } else {
            wormAnimation.start();
        }

        currentAnimator = wormAnimation;
    }

    public final void createThinWormAnimation() {
        int selectedPosition = config.isInteractive() ? config.getSelectedPosition() : config.getLastSelectedPosition();
        // Positions, coordinates and the direction flag are computed exactly as in the worm
        // animation; only the factory instance differs.
        int selectingPosition = config.isInteractive() ? config.getSelectingPosition() : config.getSelectedPosition();

        int coordinateStart = AnimationUtils2.getCoordinate(config, selectedPosition);
        int coordinateEnd = AnimationUtils2.getCoordinate(config, selectingPosition);

        boolean isRightSide = selectingPosition > selectedPosition;
        int radius = config.getRadius();
        long duration = config.getAnimationDuration();

        ValueAnimator2 thinWormAnimation = factory.getThinWormAnimation()
                .withCoordinates(coordinateStart, coordinateEnd, radius, isRightSide)
                .duration(duration);

        if (interactive) {
            thinWormAnimation.setProgress(progress);
        } else {
            thinWormAnimation.start();
        }

        currentAnimator = thinWormAnimation;
    }

    public final void createDropAnimation() {
        int selectedPosition = config.isInteractive() ? config.getSelectedPosition() : config.getLastSelectedPosition();
        int selectingPosition = config.isInteractive() ? config.getSelectingPosition() : config.getSelectedPosition();

        int coordinateStart = AnimationUtils2.getCoordinate(config, selectedPosition);
        int coordinateEnd = AnimationUtils2.getCoordinate(config, selectingPosition);

        int width = config.getWidth();
        int height = config.getHeight();

        // Outside horizontal orientation the height is used in place of the width.
        if (config.getOrientation() != Orientation.HORIZONTAL) {
            width = height;
        }

        int radius = config.getRadius();
        long duration = config.getAnimationDuration();

        // Both values are derived from that length and the radius. For example, with width 40 and
        // radius 6, the builder receives 58 (40 + 6 × 3) and 46 (40 + 6), followed by the radius
        // 6.
        ValueAnimator2 dropAnimation = factory.getDropAnimation()
                .withDrop(coordinateStart, coordinateEnd, width + radius * 3, width + radius, radius)
                .duration(duration);

        if (interactive) {
            dropAnimation.setProgress(progress);
        } else {
            dropAnimation.start();
        }

        currentAnimator = dropAnimation;
    }

    public final void createSwapAnimation() {
        int selectedPosition = config.isInteractive() ? config.getSelectedPosition() : config.getLastSelectedPosition();
        int selectingPosition = config.isInteractive() ? config.getSelectingPosition() : config.getSelectedPosition();

        int coordinateStart = AnimationUtils2.getCoordinate(config, selectedPosition);
        int coordinateEnd = AnimationUtils2.getCoordinate(config, selectingPosition);
        long duration = config.getAnimationDuration();

        // Swap and slide take only the start and end coordinates, with no radius or direction
        // flag.
        ValueAnimator2 swapAnimation = factory.getSwapAnimation()
                .withCoordinates(coordinateStart, coordinateEnd)
                .duration(duration);

        if (interactive) {
            swapAnimation.setProgress(progress);
        } else {
            swapAnimation.start();
        }

        currentAnimator = swapAnimation;
    }

    public final void createFillAnimation() {
        int unSelectedColor = config.getUnselectedColor();
        int selectedColor = config.getSelectedColor();
        int radius = config.getRadius();
        int stroke = config.getStroke();
        long duration = config.getAnimationDuration();

        // Fill takes the stroke from config in addition to the colors and radius.
        ValueAnimator2 fillAnimation = factory.getFillAnimation()
                .withFill(selectedColor, unSelectedColor, radius, stroke)
                .duration(duration);

        if (interactive) {
            fillAnimation.setProgress(progress);
        } else {
            fillAnimation.start();
        }

        currentAnimator = fillAnimation;
    }

    public final void createSlideAnimation() {
        // Positions are chosen exactly as in the worm animation; only the start and end
        // coordinates are passed on.
        int selectedPosition = config.isInteractive() ? config.getSelectedPosition() : config.getLastSelectedPosition();
        int selectingPosition = config.isInteractive() ? config.getSelectingPosition() : config.getSelectedPosition();

        int coordinateStart = AnimationUtils2.getCoordinate(config, selectedPosition);
        int coordinateEnd = AnimationUtils2.getCoordinate(config, selectingPosition);
        long duration = config.getAnimationDuration();

        ValueAnimator2 slideAnimation = factory.getSlideAnimation()
                .withCoordinates(coordinateStart, coordinateEnd)
                .duration(duration);

        if (interactive) {
            slideAnimation.setProgress(progress);
        } else {
            slideAnimation.start();
        }

        currentAnimator = slideAnimation;
    }
}
