/*
 * Binds the iv_banner_avatar image of the item_home_bg_banner layout under a ConstraintLayout
 * root. inflate creates the view tree, optionally attaches it, and hands the root to bind. bind
 * performs one lookup and throws if it fails.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quariza.cloudgames.community.R;

public final class ItemHomeBgBannerBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBannerAvatar;

    private ItemHomeBgBannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBannerAvatar) {
        this.rootView = rootView;
        this.ivBannerAvatar = ivBannerAvatar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeBgBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated with parent only for its LayoutParams and attached by hand afterwards.
     * Passing true for attachToParent together with a null parent throws NullPointerException.
     */
    @NonNull
    public static ItemHomeBgBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_bg_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeBgBannerBinding bind(@NonNull View rootView) {
        int id = R.id.iv_banner_avatar;
        ImageView ivBannerAvatar = (ImageView) ViewFinder.findChildView(id, rootView);
        // Reached only when the lookup returned null. The message carries the resource name, such
        // as one ending in id/iv_banner_avatar, instead of the int id.
        if (ivBannerAvatar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The ConstraintLayout cast comes after the child check, so a wrong root type fails with
        // ClassCastException only once the child is known to exist.
        return new ItemHomeBgBannerBinding((ConstraintLayout) rootView, ivBannerAvatar);
    }
}
