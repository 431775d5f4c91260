/*
 * Binds the empty-state home layout, which exposes no child views, so the binding only wraps its
 * FrameLayout root. bind checks that the root is non-null and casts it, and both inflate overloads
 * end there.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class MergeHomeEmptyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private MergeHomeEmptyBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MergeHomeEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MergeHomeEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so the FrameLayout root is returned; attaching is done
        // afterwards only when it is requested.
        View root = inflater.inflate(R.layout.merge_home_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MergeHomeEmptyBinding bind(@NonNull View rootView) {
        // No children are looked up, so this null check and the cast below are the only ways bind
        // can fail.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException.
        return new MergeHomeEmptyBinding((FrameLayout) rootView);
    }
}
