/*
 * Binds the iv_game_avatar image of the item_home_discount layout, whose root is a CardView.
 * inflate creates the tree and passes the root to bind. bind performs one lookup and throws with
 * the resource name if it fails.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.quariza.cloudgames.community.R;

/**
 * Unlike the layouts with a ConstraintLayout root, getRoot here returns a CardView, so callers get
 * CardView methods on the root without a cast.
 */
public final class ItemHomeDiscountBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivGameAvatar;

    private ItemHomeDiscountBinding(@NonNull CardView rootView, @NonNull ImageView ivGameAvatar) {
        this.rootView = rootView;
        this.ivGameAvatar = ivGameAvatar;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeDiscountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent for its LayoutParams but attached only when asked;
     * attachToParent true requires a non-null parent.
     */
    @NonNull
    public static ItemHomeDiscountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_discount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeDiscountBinding bind(@NonNull View rootView) {
        int id = R.id.iv_game_avatar;
        ImageView ivGameAvatar = (ImageView) ViewFinder.findChildView(id, rootView);
        if (ivGameAvatar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Runs only after ivGameAvatar was found. A root that is not a CardView fails at this cast
        // with ClassCastException.
        return new ItemHomeDiscountBinding((CardView) rootView, ivGameAvatar);
    }
}
