/*
 * Resolves one child view of a HandleKeyAddView, picked by an integer index fixed at construction,
 * and returns it through the Producer method invoke. Each call to invoke repeats findViewById on
 * the bound view, so the result reflects the layout that view holds at call time. Android's
 * findViewById returns null when no descendant has the id.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.lornelia.pelritec.core.R;

/**
 * Each instance pairs one parent view with one index, so a caller that wants several handle keys
 * creates one lookup per index.
 */
public final class HandleKeyViewLookup implements Function0<Object> {
    /**
     * Selects which id invoke searches for; 0 to 16 are mapped explicitly and every other value
     * falls to the default branch.
     */
    public final int index;
    /**
     * Parent view whose subtree is searched; the lookup keeps a reference to it for as long as the
     * instance lives.
     */
    public final HandleKeyAddView view;

    public HandleKeyViewLookup(HandleKeyAddView handleKeyAddView, int index) {
        this.index = index;
        this.view = handleKeyAddView;
    }

    @Override
    public final Object invoke() {
        View view = this.view;
        // Example: index 0 yields the cross image, index 4 the lt key and index 16 the cross
        // frame. Every branch returns directly, so no case falls through to the next.
        switch (index) {
            case 0: {
                return view.findViewById(R.id.img_handle_cross);
            }
            case 1: {
                return view.findViewById(R.id.tv_handle_left);
            }
            case 2: {
                return view.findViewById(R.id.tv_handle_down);
            }
            case 3: {
                return view.findViewById(R.id.tv_handle_right);
            }
            case 4: {
                return view.findViewById(R.id.tv_handle_lt);
            }
            case 5: {
                return view.findViewById(R.id.tv_handle_rt);
            }
            case 6: {
                return view.findViewById(R.id.tv_handle_lb);
            }
            case 7: {
                return view.findViewById(R.id.tv_handle_rb);
            }
            case 8: {
                return view.findViewById(R.id.tv_handle_y);
            }
            case 9: {
                return view.findViewById(R.id.tv_handle_x);
            }
            case 10: {
                return view.findViewById(R.id.tv_handle_a);
            }
            case 11: {
                return view.findViewById(R.id.tv_handle_b);
            }
            case 12: {
                return view.findViewById(R.id.tv_handle_ls);
            }
            case 13: {
                return view.findViewById(R.id.tv_handle_rs);
            }
            case 14: {
                return view.findViewById(R.id.flt_handle_select);
            }
            case 15: {
                return view.findViewById(R.id.flt_handle_start);
            }
            case 16: {
                return view.findViewById(R.id.flt_handle_cross);
            }
            // Any index outside 0 to 16, such as 17 or -1, lands here and returns the up key, so
            // an out-of-range index yields a view rather than an exception.
            default: {
                return view.findViewById(R.id.tv_handle_up);
            }
        }
    }
}
