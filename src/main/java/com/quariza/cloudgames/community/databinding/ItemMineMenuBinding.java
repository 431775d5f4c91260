/*
 * Binds the item_mine_menu layout, a LinearLayout root with one ImageView and one TextView reached
 * through public final fields. inflate builds the tree and hands it to bind, which must find both
 * children before the private constructor runs.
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

public final class ItemMineMenuBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView itemMinemenuIv;

    @NonNull
    public final TextView itemMinemenuTv;

    private ItemMineMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemMinemenuIv,
            @NonNull TextView itemMinemenuTv) {
        this.rootView = rootView;
        this.itemMinemenuIv = itemMinemenuIv;
        this.itemMinemenuTv = itemMinemenuTv;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMineMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMineMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null. The root is added only after
        // inflating with attachToRoot false.
        View root = inflater.inflate(R.layout.item_mine_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMineMenuBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception naming its ID.
        int id;
        // If item_minemenu_iv is missing, the block exits at once. item_minemenu_tv is then never
        // looked up, and the message names only the icon's ID.
        missingId: {
            id = R.id.item_minemenu_iv;
            ImageView itemMinemenuIv = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (itemMinemenuIv == null) {
                break missingId;
            }

            id = R.id.item_minemenu_tv;
            TextView itemMinemenuTv = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (itemMinemenuTv == null) {
                break missingId;
            }

            // The root cast comes last, so a wrong root type shows up as ClassCastException only
            // when both children exist.
            return new ItemMineMenuBinding((LinearLayout) rootView, itemMinemenuIv, itemMinemenuTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
