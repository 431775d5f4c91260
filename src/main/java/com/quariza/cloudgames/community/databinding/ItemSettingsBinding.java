/*
 * Binds the item_settings layout: the LinearLayout root, exposed both as llItem and through
 * getRoot, and one required TextView, tv_text. inflate inflates the tree detached, attaches it by
 * hand when asked and hands the root to bind. bind fails with the missing view's resource name if
 * tv_text is absent.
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

public final class ItemSettingsBinding {
    @NonNull
    public final LinearLayout llItem;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvText;

    private ItemSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llItem, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.llItem = llItem;
        this.tvText = tvText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_settings, parent, false);
        // parent must be non-null here, since addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before tv_text is searched for.
        LinearLayout llItem = (LinearLayout) rootView;
        int id = R.id.tv_text;
        TextView tvText = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (tvText != null) {
            return new ItemSettingsBinding((LinearLayout) rootView, llItem, tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
