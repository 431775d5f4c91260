/*
 * Binds the item_home_new_model7 layout: an icon, a game name and the LinearLayout root itself,
 * also exposed as llItem. inflate builds the tree and hands its root to bind. bind looks up the
 * two real children, casts the root for llItem, and either throws at the first missing id or
 * builds the binding.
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

public final class ItemHomeNewModel7Binding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    /**
     * The same object as the root: bind assigns it from rootView rather than looking it up by id.
     */
    @NonNull
    public final LinearLayout llItem;

    @NonNull
    public final TextView tvGameName;

    private ItemHomeNewModel7Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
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
    public static ItemHomeNewModel7Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeNewModel7Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_new_model7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeNewModel7Binding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = (ImageView) ViewFinder.findChildView(id, rootView);
            if (ivIcon == null) {
                break missingId;
            }

            // The root is cast instead of looked up, so llItem can never be the missing view. This
            // cast runs before tv_game_name is checked, so a root that is not a LinearLayout
            // throws ClassCastException here.
            LinearLayout llItem = (LinearLayout) rootView;

            id = R.id.tv_game_name;
            TextView tvGameName = (TextView) ViewFinder.findChildView(id, rootView);
            if (tvGameName == null) {
                break missingId;
            }

            // Reached only when iv_icon and tv_game_name were both found. rootView and llItem are
            // passed as the same view.
            return new ItemHomeNewModel7Binding((LinearLayout) rootView, ivIcon, llItem, tvGameName);
        }
        // Runs only after a break. For example, if iv_icon is found but tv_game_name is not, id
        // still holds R.id.tv_game_name, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
