/*
 * Binds the item_subs_field_new layout, a LinearLayout root holding a required ImageView iv_check
 * and a required TextView tv_field. bind looks them up in that order and stops at the first null
 * result, so each call reports only one missing view. inflate builds the tree detached, attaches
 * it on request and then calls bind.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariza.cloudgames.community.R;

public final class ItemSubsFieldNewBinding {
    @NonNull
    public final ImageView ivCheck;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvField;

    private ItemSubsFieldNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheck, @NonNull TextView tvField) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.tvField = tvField;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSubsFieldNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubsFieldNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // At this point parent, if given, only supplies layout params for the root; the root is
        // added to it below when attachToParent is true.
        View root = inflater.inflate(R.layout.item_subs_field_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubsFieldNewBinding bind(@NonNull View rootView) {
        // id starts as iv_check and is replaced by tv_field only after iv_check was found, so if
        // both are missing the message names iv_check.
        int id = R.id.iv_check;
        ImageView ivCheck = (ImageView) ViewFinder.findChildViewById(id, rootView);
        if (ivCheck != null) {
            int id2 = R.id.tv_field;
            TextView tvField = (TextView) ViewFinder.findChildViewById(id2, rootView);
            if (tvField != null) {
                // The cast to LinearLayout happens only after both lookups succeed.
                return new ItemSubsFieldNewBinding((LinearLayout) rootView, ivCheck, tvField);
            }
            id = id2;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
