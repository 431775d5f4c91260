/*
 * Binds the item_subs_field_stream layout, holding its LinearLayout root and the required TextView
 * tv_field. inflate builds the tree detached, attaches it only on request and passes the root to
 * bind. bind performs the single lookup and throws with the view's resource name when it is
 * absent.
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

public final class ItemSubsFieldStreamBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvField;

    private ItemSubsFieldStreamBinding(@NonNull LinearLayout rootView, @NonNull TextView tvField) {
        this.rootView = rootView;
        this.tvField = tvField;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSubsFieldStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubsFieldStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_subs_field_stream, parent, false);
        // addView is called without a null check, so attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubsFieldStreamBinding bind(@NonNull View rootView) {
        int id = R.id.tv_field;
        // A view with id tv_field that is not a TextView throws ClassCastException here rather
        // than the missing-view exception.
        TextView tvField = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (tvField != null) {
            return new ItemSubsFieldStreamBinding((LinearLayout) rootView, tvField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
