/*
 * Binds the item_subs_field layout: a LinearLayout root and the required TextView tv_field.
 * Callers use inflate to create the tree, or bind on an existing root. Either way, bind performs
 * one lookup and throws NullPointerException naming tv_field when it finds nothing.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariza.cloudgames.community.R;

public final class ItemSubsFieldBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvField;

    private ItemSubsFieldBinding(@NonNull LinearLayout rootView, @NonNull TextView tvField) {
        this.rootView = rootView;
        this.tvField = tvField;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSubsFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubsFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachment off and attached by hand, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_subs_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubsFieldBinding bind(@NonNull View rootView) {
        int id = R.id.tv_field;
        TextView tvField = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (tvField != null) {
            return new ItemSubsFieldBinding((LinearLayout) rootView, tvField);
        }
        // Reached only when the tv_field lookup returned null; the message carries the full
        // resource name of that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
