/*
 * Binds the item_home_new_model9 layout: an icon and a game name found by id, plus the
 * LinearLayout root, which also serves as llItem. inflate creates the tree and delegates to bind.
 * bind stops at the first missing child and reports its resource name, or returns a binding whose
 * fields never change.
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

public final class ItemHomeNewModel9Binding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    /**
     * Refers to the root itself: bind assigns rootView here, so this field and getRoot() return
     * the same object.
     */
    @NonNull
    public final LinearLayout llItem;

    @NonNull
    public final TextView tvGameName;

    private ItemHomeNewModel9Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
            @NonNull LinearLayout llItem, @NonNull TextView tvGameName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.llItem = llItem;
        this.tvGameName = tvGameName;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeNewModel9Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies LayoutParams for the root without attaching it; it is attached only when
     * attachToParent is true, and a null parent in that case throws NullPointerException.
     */
    @NonNull
    public static ItemHomeNewModel9Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_new_model9, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeNewModel9Binding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = (ImageView) ViewFinder.findChildView(id, rootView);
            if (ivIcon == null) {
                break missingId;
            }

            // No id is assigned here because nothing is looked up. The cast happens before
            // tv_game_name is checked, so a root that is not a LinearLayout fails here with
            // ClassCastException.
            LinearLayout llItem = (LinearLayout) rootView;

            id = R.id.tv_game_name;
            TextView tvGameName = (TextView) ViewFinder.findChildView(id, rootView);
            if (tvGameName == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded. The same root view is passed twice, as
            // rootView and as llItem.
            return new ItemHomeNewModel9Binding((LinearLayout) rootView, ivIcon, llItem, tvGameName);
        }
        // After a break, id holds the lookup that returned null. For example, if iv_icon is
        // missing, the first check breaks, and the message names iv_icon even if tv_game_name is
        // absent as well.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
