/*
 * Swaps the loading target view of a screen (BaseAppCompatActivity's getLoadingTargetView) for a
 * loading, error or empty layout and back: b holds the target view, b(layoutId) inflates a layout
 * with the target's context, c(view) puts view where the shown one stands in the target's parent
 * (c(b) restores the target).
 */
package com.google.android.gms.ads.internal.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class n_2 {
    /** The target view; it must have a parent by the time c is called. */
    public Object b;
    /** The view now standing in the target's place (the target itself until c swaps it). */
    private View current;

    public View b(int layoutId) {
        View target = (View) b;
        return LayoutInflater.from(target.getContext()).inflate(layoutId, null, false);
    }

    public void c(View view) {
        View target = (View) b;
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
