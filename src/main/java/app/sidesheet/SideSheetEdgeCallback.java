/*
 * Supplies the edge-dependent geometry for a side sheet: every override switches on `edge`, using
 * left-edge arithmetic when it is 0 and right-edge arithmetic for any other value. Offsets are
 * computed from the wrapped SideSheetBehavior's fields `n`, `o`, `p`, `q` and `m` together with
 * the child's current bounds, so results follow any change to those fields. Margin methods read or
 * write only leftMargin or only rightMargin, matching the chosen edge. getFraction and
 * isMostlyHidden build on getExpandedOffset and getHiddenOffset, so those two define the travel
 * range for the rest.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.sheet.Geometry;

public final class SideSheetEdgeCallback extends Geometry {
    /**
     * Shared with the caller; every offset below reads its fields at call time.
     */
    public final SideSheetBehavior behavior;
    // 0 for a sheet on the left edge, anything else for the right edge
    public final int edge;

    public SideSheetEdgeCallback(SideSheetBehavior sideSheetBehavior, int start) {
        this.edge = start;
        this.behavior = sideSheetBehavior;
    }

    @Override
    public final int getLayoutEdge(CoordinatorLayout parent) {
        // Edge 0 gives the parent's left coordinate, any other value its right one.
        switch (edge) {
            case 0:
                return parent.getLeft();
            default:
                return parent.getRight();
        }
    }

    @Override
    public final int getDirection() {
        switch (edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final boolean isVelocityOutward(float velocity) {
        // A left sheet treats positive x velocity as outward, a right sheet negative, so -300 on a
        // right sheet returns true.
        switch (edge) {
            case 0:
                return velocity > 0.0f;
            default:
                return velocity < 0.0f;
        }
    }

    @Override
    public final boolean isMostlyHidden(View child) {
        boolean z;
        switch (edge) {
            case 0:
                // Threshold is the midpoint between expanded and hidden offsets, truncated by
                // integer division; with n=300 and p=q=0 it is (0 - -300)/2 = 150, so a child
                // whose right is 100 counts as mostly hidden.
                int i = (getExpandedOffset() - getHiddenOffset()) / 2;
                if (child.getRight() >= i) {
                    z = false;
                } else {
                    z = true;
                }
                return z;
            default:
                // Midpoint between expanded offset and `o`; with o=1080, n=300, q=0 it is
                // (780+1080)/2 = 930, so a left of 1000 returns true and exactly 930 returns
                // false.
                if (child.getLeft() > (getExpandedOffset() + this.behavior.o) / 2) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final boolean isFlingVelocity(float xVelocity, float yVelocity) {
        switch (edge) {
            case 0:
                // Both edges use the same rule: horizontal speed must beat vertical and exceed
                // 500, so (600, 200) passes while (600, 700) fails.
                if (Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500) {
                    return true;
                }
                return false;
            default:
                if (Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final boolean shouldSettleToTarget(View child, float velocity) {
        boolean z;
        switch (edge) {
            case 0:
                float left = child.getLeft();
                SideSheetBehavior sideSheetBehavior = this.behavior;
                // Adds velocity times `m` to the current left and settles when the magnitude
                // exceeds 0.5; with left 0 and velocity 0 the sum is 0 and the result is false.
                if (Math.abs((velocity * sideSheetBehavior.m) + left) > 0.5f) {
                    z = true;
                } else {
                    z = false;
                }
                sideSheetBehavior.getClass();
                return z;
            default:
                float right = child.getRight();
                SideSheetBehavior sideSheetBehavior2 = this.behavior;
                if (Math.abs((velocity * sideSheetBehavior2.m) + right) > 0.5f) {
                    z = true;
                } else {
                    z = false;
                }
                sideSheetBehavior2.getClass();
                return z;
        }
    }

    @Override
    public final void setMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int value) {
        switch (edge) {
            case 0:
                // Only the margin on this sheet's edge is written; the opposite margin is left as
                // it was.
                marginLayoutParams.leftMargin = value;
                return;
            default:
                marginLayoutParams.rightMargin = value;
                return;
        }
    }

    @Override
    public final void setMarginForOffset(ViewGroup.MarginLayoutParams marginLayoutParams, int slidingOffset, int startOffset) {
        int i;
        switch (edge) {
            case 0:
                // Left edge copies startOffset into leftMargin only while slidingOffset is at most
                // `o`; beyond that the margin is left untouched.
                if (slidingOffset <= this.behavior.o) {
                    marginLayoutParams.leftMargin = startOffset;
                    return;
                }
                return;
            default:
                SideSheetBehavior sideSheetBehavior = this.behavior;
                int i2 = sideSheetBehavior.o;
                if (slidingOffset <= i2) {
                    // Both branches give o - slidingOffset; with o=1080 and slidingOffset 1000 the
                    // right margin becomes 80.
                    if (i2 == slidingOffset) {
                        i = 0;
                    } else {
                        i = i2 - slidingOffset;
                    }
                    marginLayoutParams.rightMargin = i;
                    return;
                }
                return;
        }
    }

    @Override
    public final int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final float getFraction(int expandedOffset) {
        switch (edge) {
            case 0:
                // Maps hidden to 0 and expanded to 1; with hidden -300 and expanded 0, an offset
                // of -150 gives 150/300 = 0.5.
                float hiddenOffset = getHiddenOffset();
                return (expandedOffset - hiddenOffset) / (getExpandedOffset() - hiddenOffset);
            default:
                // Measured from `o`: with o=1080 and expanded 780, an offset of 930 gives 150/300
                // = 0.5.
                float f = this.behavior.o;
                return (f - expandedOffset) / (f - getExpandedOffset());
        }
    }

    @Override
    public final int getCurrentMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        // Same result as getMargin for both edges.
        switch (edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final int getExpandedOffset() {
        switch (edge) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.behavior;
                // Left expanded offset is p + q, clamped so it is never negative.
                return Math.max(0, sideSheetBehavior.p + sideSheetBehavior.q);
            default:
                SideSheetBehavior sideSheetBehavior2 = this.behavior;
                // Right expanded offset is o - n - q, clamped at zero; o=1080, n=300, q=16 gives
                // 764.
                return Math.max(0, (sideSheetBehavior2.o - sideSheetBehavior2.n) - sideSheetBehavior2.q);
        }
    }

    @Override
    public final int getHiddenOffset() {
        switch (edge) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.behavior;
                // Left hidden offset sits fully off-screen past `q`: n=300, q=16 gives -316.
                return -sideSheetBehavior.n - sideSheetBehavior.q;
            default:
                return this.behavior.o;
        }
    }

    @Override
    public final int getMarginOffset() {
        switch (edge) {
            case 0:
                return this.behavior.q;
            default:
                return this.behavior.o;
        }
    }

    @Override
    public final int getCollapsedOffset() {
        switch (edge) {
            case 0:
                // Left collapse uses -n, while the right edge reuses the expanded offset.
                return -this.behavior.n;
            default:
                return getExpandedOffset();
        }
    }

    @Override
    public final int getViewOffset(View child) {
        switch (edge) {
            case 0:
                // Left edge reports the child's right plus `q`; right edge reports its left minus
                // `q`.
                return this.behavior.q + child.getRight();
            default:
                return child.getLeft() - this.behavior.q;
        }
    }
}
