/*
 * Animator listener that acts on a SmartRefreshLayout when an animation ends, with mode choosing
 * the action. Mode 0 switches the layout to direct loading with flag. Any other mode records the
 * start time, moves to Refreshing, fires the refresh callbacks when flag is set, and starts the
 * header animation with an offset derived from the header height.
 */
package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import header.RefreshHeaderHandler;

import listener.RefreshCallback;

public final class RefreshAnimationListener extends AnimatorListenerAdapter {
    public final SmartRefreshLayout layout;
    public final boolean flag;
    public final int mode;

    public RefreshAnimationListener(SmartRefreshLayout layout, boolean flag, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.flag = flag;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0:
                // A zero-duration animation ends here with no state change; a null animation still
                // goes on to setStateDirectLoading.
                if (animation != null && animation.getDuration() == 0) {
                    return;
                }
                layout.setStateDirectLoading(flag);
                return;
            default:
                if (animation == null || animation.getDuration() != 0) {
                    layout.d1 = System.currentTimeMillis();
                    layout.s(RefreshState.Refreshing);
                    // When C0 is null no onRefresh is sent through it, and only if E0 is also null
                    // does the layout fall back to n(3000, true, false).
                    Object refreshListener = layout.C0;
                    if (refreshListener != null) {
                        if (flag) {
                            ((RefreshCallback) refreshListener).onRefresh(layout);
                        }
                    } else if (layout.E0 == null) {
                        layout.n(3000, true, false);
                    }
                    RefreshHeaderHandler header = layout.V0;
                    if (header != null) {
                        float headerHeight = layout.Q0;
                        // A Q0 below 10 is scaled by K0, otherwise it is used as is; e.g. Q0 = 2.5
                        // with K0 = 100 gives 250, while Q0 = 60 gives 60.
                        int offset = (int) (headerHeight < 10 ? headerHeight * layout.K0 : headerHeight);
                        header.onStartAnimator(layout, layout.K0, offset);
                    }
                    RefreshCallback secondRefreshListener = layout.E0;
                    // E0 gets its own onRefresh when flag is set, but only while a header exists.
                    // It then receives the same offset as the header itself.
                    if (secondRefreshListener != null && layout.V0 != null) {
                        if (flag) {
                            secondRefreshListener.onRefresh(layout);
                        }
                        float headerHeight = layout.Q0;
                        int offset = (int) (headerHeight < 10 ? headerHeight * layout.K0 : headerHeight);
                        layout.E0.onHeaderStartAnimator(layout.V0, layout.K0, offset);
                    }
                }
        }
    }

}
