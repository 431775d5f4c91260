/*
 * Binds the rv_home_model RecyclerView of the item_home_cotent layout under a ConstraintLayout
 * root. inflate builds the tree and passes its root to bind. bind performs the single lookup and
 * either throws with the resource name or returns a binding whose field never changes.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;

public final class ItemHomeCotentBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only found by bind, never configured; any adapter or layout manager has to be set by the
     * caller after binding.
     */
    @NonNull
    public final RecyclerView rvHomeModel;

    private ItemHomeCotentBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvHomeModel) {
        this.rootView = rootView;
        this.rvHomeModel = rvHomeModel;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeCotentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies LayoutParams for the root but is attached to only when attachToParent is
     * true, in which case it must not be null.
     */
    @NonNull
    public static ItemHomeCotentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_cotent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeCotentBinding bind(@NonNull View rootView) {
        int id = R.id.rv_home_model;
        RecyclerView rvHomeModel = (RecyclerView) ViewFinder.findChildView(id, rootView);
        // A null result means the tree lacks rv_home_model. The id is converted to its resource
        // name so the error can be read from the crash log.
        if (rvHomeModel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemHomeCotentBinding((ConstraintLayout) rootView, rvHomeModel);
    }
}
