/*
 * Puts another view in place of a wrapped view, at the same child index and with the same layout
 * params, and can put the original back. The parent, index and params are captured only on the
 * first showView. The original view must therefore be attached, or findable under the content
 * frame, at that moment.
 */
package app.view.placeholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 *
 * # 帮助类
 *
 */

public class ViewWrapperImpl implements ViewWrapper {

    public View view;

    public View currentView;

    public ViewGroup parentGroup;

    public int childIndex;

    public ViewGroup.LayoutParams layoutParams;

    public ViewWrapperImpl(View view) {
        this.view = view;
    }

    @Override
    public View inflate(int layout) {
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // A null root yields a detached view without parent-derived params; showView supplies the
        // captured params instead.
        return inflater.inflate(layout, null);
    }

    @Override
    public void showOriginal() {
        showView(view);
    }

    @Override
    public void showView(View v) {
        v.setVisibility(View.VISIBLE);

        if (parentGroup == null) {
            captureLayout();
        }

        currentView = v;

        // If the view already fills the slot, nothing is moved, so repeated calls with the same
        // view are no-ops.
        if (parentGroup.getChildAt(childIndex) == v) {
            return;
        }

        // Detaching first is required because ViewGroup.addView throws if the child still has a
        // parent.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }

        // Example: the original view sits at index 1 of three children, so showing a placeholder
        // removes index 1 and inserts the placeholder there. If childIndex equals the child count,
        // nothing is removed and the view is appended.
        if (childIndex < parentGroup.getChildCount()) {
            parentGroup.removeViewAt(childIndex);
        }
        parentGroup.addView(v, childIndex, layoutParams);
    }

    public final void captureLayout() {
        layoutParams = view.getLayoutParams();
        if (view.getParent() != null) {
            parentGroup = (ViewGroup) view.getParent();
        } else {
            // With no parent, the content frame is used; if the view is not found there,
            // childIndex points past the last child so the view is appended.
            parentGroup = view.getRootView().findViewById(android.R.id.content);
        }

        final int count = parentGroup.getChildCount();
        childIndex = count;
        for (int index = 0; index < count; index++) {
            if (view == parentGroup.getChildAt(index)) {
                childIndex = index;
                break;
            }
        }

        currentView = view;
    }


    @Override
    public Context getContext() {
        return view.getContext();
    }

}
