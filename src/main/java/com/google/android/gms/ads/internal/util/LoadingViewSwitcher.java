/*
 * Swaps the loading target view of a screen (BaseAppCompatActivity's getLoadingTargetView) for a
 * loading, error or empty layout and back: targetView holds the target view, inflate(layoutId) inflates a layout
 * with the target's context, show(view) puts view where the shown one stands in the target's parent
 * (show(targetView) restores the target).
 */
package com.google.android.gms.ads.internal.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LoadingViewSwitcher {
    /** The target view; it must have a parent by the time show is called. */
    public Object targetView;
    /** The view now standing in the target's place (the target itself until show swaps it). */
    private View current;

    public View inflate(int layoutId) {
        View target = (View) targetView;
        return LayoutInflater.from(target.getContext()).inflate(layoutId, null, false);
    }

    public void show(View view) {
        View target = (View) targetView;
        View shown = current != null ? current : target;
        if (shown == view) {
            return;
        }
        ViewGroup parent = (ViewGroup) shown.getParent();
        int index = parent.indexOfChild(shown);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, index, params);
        current = view;
    }
}
