/*
 * Binds the single iv_banner image of the item_home_banner_new layout to a typed field under a
 * ConstraintLayout root. Both inflate overloads create the layout and end in bind. With only one
 * lookup, bind needs no labeled block: it either throws for that id or builds the binding.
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

public final class ItemHomeBannerNewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBanner;

    private ItemHomeBannerNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBanner) {
        this.rootView = rootView;
        this.ivBanner = ivBanner;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeBannerNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so the root gets LayoutParams suited to the
     * parent, then attaches by hand. Calling with attachToParent true and a null parent throws
     * NullPointerException.
     */
    @NonNull
    public static ItemHomeBannerNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_banner_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeBannerNewBinding bind(@NonNull View rootView) {
        int id = R.id.iv_banner;
        ImageView ivBanner = (ImageView) ViewFinder.findChildView(id, rootView);
        // A null lookup means the tree has no iv_banner. The id is turned into its resource name
        // for the message before anything is built.
        if (ivBanner == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast runs only after the image was found, so a root that is not a
        // ConstraintLayout surfaces as ClassCastException rather than as the missing-view error.
        return new ItemHomeBannerNewBinding((ConstraintLayout) rootView, ivBanner);
    }
}
