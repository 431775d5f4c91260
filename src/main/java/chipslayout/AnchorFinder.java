/*
 * Finds the anchor child for a chips layout. g() scans the attached children and keeps those whose
 * copied rect lies inside the RectProvider and whose position is not -1. It returns the kept child
 * with the lowest adapter position, with some rect edges replaced by extremes gathered from all
 * kept children. mode picks the axis: 0 gathers left and right edges, and any other value gathers
 * only the top edge. s() then fills the edges g() leaves alone from the RectProvider bounds.
 * layoutHelper must be assigned before g() runs.
 */
package chipslayout;

import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.view.menu.d;
import androidx.recyclerview.widget.d1_2;

import bounds.RectProvider;

import com.beloo.widget.chipslayoutmanager.anchor.AnchorViewState;
import com.beloo.widget.chipslayoutmanager.b_2;

public final class AnchorFinder extends d {
    /**
     * 0 selects horizontal edge gathering in g() and vertical bounds in s(); every other value
     * takes the default branches of both.
     */
    public final int mode;
    /**
     * Public and not set by the constructor; its d field supplies the layout manager whose
     * children g() iterates.
     */
    public b_2 layoutHelper;

    public AnchorFinder(d1_2 layoutManager, RectProvider rectProvider, int i) {
        super(layoutManager, rectProvider);
        this.mode = i;
    }

    /**
     * The anchor starts as AnchorViewState.c() and is replaced only by a qualifying child with a
     * smaller position than any seen before.
     */
    @Override
    public final AnchorViewState g() {
        switch (this.mode) {
            case 0:
                AnchorViewState anchorViewState = AnchorViewState.c();
                b_2 layoutHelper = this.layoutHelper;
                // The discarded getClass() call only forces a NullPointerException when
                // layoutHelper was never assigned.
                layoutHelper.getClass();
                int minLeft = Integer.MAX_VALUE;
                int maxRight = Integer.MIN_VALUE;
                int minPosition = Integer.MAX_VALUE;
                int index = 0;
                while (true) {
                    d1_2 layoutManager = (d1_2) layoutHelper.d;
                    if (index < layoutManager.getChildCount()) {
                        int next = index + 1;
                        View childAt = layoutManager.getChildAt(index);
                        AnchorViewState childState = e(childAt);
                        // Children are enumerated from layoutHelper's manager, but their position
                        // and decorated edges are read through the manager held in c.
                        d1_2 layoutManager2 = (d1_2) this.c;
                        int position = layoutManager2.getPosition(childAt);
                        int left = layoutManager2.getDecoratedLeft(childAt);
                        int right = layoutManager2.getDecoratedRight(childAt);
                        Rect rect = new Rect(childState.d);
                        // The child's rect is copied before the containment test, and children
                        // whose position is -1 never count.
                        if (((RectProvider) d_3).contains(rect) && childState.c.intValue() != -1) {
                            if (minPosition > position) {
                                minPosition = position;
                                anchorViewState = childState;
                            }
                            // Edges are tracked apart from the anchor choice: a smaller left
                            // resets maxRight, and an equal left widens it. Example: (10,50),
                            // (10,80), (5,30) ends with left 5 and right 30.
                            if (minLeft > left) {
                                maxRight = right;
                                minLeft = left;
                            } else if (minLeft == left) {
                                maxRight = Math.max(maxRight, right);
                            }
                        }
                        index = next;
                    } else {
                        // If no child qualified, a non-null rect here receives left MAX_VALUE,
                        // right MIN_VALUE and position MAX_VALUE.
                        Rect rect2 = anchorViewState.d;
                        if (rect2 != null) {
                            rect2.left = minLeft;
                            rect2.right = maxRight;
                            // Position becomes the smallest qualifying adapter position,
                            // overriding whatever e() stored.
                            anchorViewState.c = minPosition;
                        }
                        return anchorViewState;
                    }
                }
            default:
                // Vertical variant with the same selection, but only the smallest decorated top is
                // gathered and written; left and right stay as e() produced them.
                AnchorViewState anchorViewState2 = AnchorViewState.c();
                b_2 layoutHelper2 = this.layoutHelper;
                layoutHelper2.getClass();
                int index2 = 0;
                int minPosition2 = Integer.MAX_VALUE;
                int minTop = Integer.MAX_VALUE;
                while (true) {
                    d1_2 layoutManager3 = (d1_2) layoutHelper2.d;
                    if (index2 < layoutManager3.getChildCount()) {
                        int next2 = index2 + 1;
                        View childAt2 = layoutManager3.getChildAt(index2);
                        AnchorViewState childState2 = e(childAt2);
                        d1_2 layoutManager4 = (d1_2) this.c;
                        int position2 = layoutManager4.getPosition(childAt2);
                        int top = layoutManager4.getDecoratedTop(childAt2);
                        Rect rect3 = new Rect(childState2.d);
                        if (((RectProvider) d_3).contains(rect3) && childState2.c.intValue() != -1) {
                            if (minPosition2 > position2) {
                                minPosition2 = position2;
                                anchorViewState2 = childState2;
                            }
                            if (minTop > top) {
                                minTop = top;
                            }
                        }
                        index2 = next2;
                    } else {
                        Rect rect4 = anchorViewState2.d;
                        if (rect4 != null) {
                            rect4.top = minTop;
                            anchorViewState2.c = minPosition2;
                        }
                        return anchorViewState2;
                    }
                }
        }
    }

    /**
     * Completes the axis g() did not set. Mode 0 takes top and bottom from RectProvider b() and
     * c(), and other modes take left and right from a() and d(). A state without a rect is left
     * unchanged.
     */
    @Override
    public final void s(AnchorViewState anchorViewState) {
        switch (this.mode) {
            case 0:
                if (anchorViewState.d != null) {
                    RectProvider rectProvider = (RectProvider) this.d_3;
                    int top = rectProvider.b();
                    Rect rect = anchorViewState.d;
                    rect.top = top;
                    rect.bottom = rectProvider.c();
                }
                return;
            default:
                if (anchorViewState.d != null) {
                    RectProvider rectProvider2 = (RectProvider) this.d_3;
                    int left = rectProvider2.a();
                    Rect rect2 = anchorViewState.d;
                    rect2.left = left;
                    rect2.right = rectProvider2.d();
                }
                return;
        }
    }
}
