/*
 * A Drawable.Callback that forwards a drawable's requests to one of two kinds of target. Kind 0,
 * made by the no-argument constructor, relays scheduling to a held Drawable.Callback when one is
 * set and ignores invalidation. Kind 1 makes its AnimatedVector invalidate, schedule or unschedule
 * itself, so the requests act on that object rather than on the drawable that raised them.
 */
package drawable;

import android.graphics.drawable.Drawable;

import vectorgraphics.AnimatedVector;

public final class DrawableCallbackDelegate implements Drawable.Callback {
    public final int kind;
    /**
     * Kind 1 gets it from its constructor. For kind 0 it is assigned later and may be null, which
     * the scheduling methods allow for.
     */
    public Object target;

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        final Object targetObj = target;
        switch (kind) {
            case 0:
                // Kind 0 drops invalidations entirely.
                return;
            default:
                ((AnimatedVector) targetObj).invalidateSelf();
                return;
        }
    }


    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long l1) {
        final Object obj = target;
        switch (kind) {
            case 0:
                {
                    // A null target drops the request. A non-null target that is not a
                    // Drawable.Callback throws ClassCastException.
                    Drawable.Callback callback = (Drawable.Callback) obj;
                    if (callback != null) {
                        callback.scheduleDrawable(drawable, runnable, l1);
                    }
                    return;
                }
            default:
                ((AnimatedVector) obj).scheduleSelf(runnable, l1);
                return;
        }
    }


    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        final Object obj = target;
        switch (kind) {
            case 0:
                {
                    Drawable.Callback callback = (Drawable.Callback) obj;
                    if (callback != null) {
                        callback.unscheduleDrawable(drawable, runnable);
                    }
                    return;
                }
            default:
                ((AnimatedVector) obj).unscheduleSelf(runnable);
                return;
        }
    }

    /**
     * Kind 0 starts with no target, so scheduling requests are ignored until target is set.
     */
    public DrawableCallbackDelegate() {
        this.kind = 0;
    }

    public DrawableCallbackDelegate(AnimatedVector target) {
        this.kind = 1;
        this.target = target;
    }
}
