/*
 * Holds typed references to the views of the item_home_banner_ad layout: headline, body,
 * advertiser, app icon, media, price, store, star rating, call-to-action, container, close icon
 * and close text, all under a ConstraintLayout root. Both inflate overloads create the layout and
 * pass its root to bind. bind looks up every child by id, stops at the first one that is missing,
 * and otherwise calls the private constructor. The resulting object never changes: every field is
 * final and set once, and the root is reached only through getRoot.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.core.lib.weiget.star.RatingStarView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.quariza.cloudgames.community.R;

public final class ItemHomeBannerAdBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView adAdvertiser;

    @NonNull
    public final ImageView adAppIcon;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final TextView adCallToAction;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final MediaView adMedia;

    @NonNull
    public final TextView adPrice;

    @NonNull
    public final RatingStarView adStars;

    @NonNull
    public final TextView adStore;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final NativeAdView nativeAdview;

    @NonNull
    public final TextView tvCloseTxt;

    /**
     * Private, so bind is the only way to build an instance, and every reference passed in has
     * already been checked for null.
     */
    private ItemHomeBannerAdBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView adAdvertiser, @NonNull ImageView adAppIcon, @NonNull TextView adBody,
            @NonNull TextView adCallToAction, @NonNull TextView adHeadline,
            @NonNull FrameLayout adLayout, @NonNull MediaView adMedia, @NonNull TextView adPrice,
            @NonNull RatingStarView adStars, @NonNull TextView adStore, @NonNull ImageView ivClose,
            @NonNull NativeAdView nativeAdview, @NonNull TextView tvCloseTxt) {
        this.rootView = rootView;
        this.adAdvertiser = adAdvertiser;
        this.adAppIcon = adAppIcon;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.adLayout = adLayout;
        this.adMedia = adMedia;
        this.adPrice = adPrice;
        this.adStars = adStars;
        this.adStore = adStore;
        this.ivClose = ivClose;
        this.nativeAdview = nativeAdview;
        this.tvCloseTxt = tvCloseTxt;
    }

    /**
     * Returns the same object that was handed to bind; every public field is a view found beneath
     * it.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater cannot create LayoutParams for the root, so the layout_width
     * and layout_height set on the root are not applied until the caller adds the view with params
     * of its own.
     */
    @NonNull
    public static ItemHomeBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is then called
     * on it directly and a null parent throws NullPointerException.
     */
    @NonNull
    public static ItemHomeBannerAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build the root's LayoutParams
        // from the parent type, while the decision to attach is left to the check below.
        View root = inflater.inflate(R.layout.item_home_banner_ad, parent, false);
        if (attachToParent) {
            // Attaching after inflation means the view passed to bind is always the layout root,
            // never the parent; inflating with attachToRoot true would return the parent instead.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree built from this layout, not only one from inflate. Children are
     * checked in field order, so when several are absent the first one in that order is the one
     * reported.
     */
    @NonNull
    public static ItemHomeBannerAdBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // id is reassigned before every lookup, so after a break it still holds the id whose
            // lookup returned null. For example, if ad_advertiser is found and ad_app_icon is not,
            // the second check breaks with id equal to R.id.ad_app_icon.
            id = R.id.ad_advertiser;
            // Each result is cast to its field's type. A view that has the right id but a
            // different class fails here with ClassCastException, not with the missing-view error.
            TextView adAdvertiser = (TextView) ViewFinder.findChildView(id, rootView);
            if (adAdvertiser == null) {
                break missingId;
            }

            id = R.id.ad_app_icon;
            ImageView adAppIcon = (ImageView) ViewFinder.findChildView(id, rootView);
            if (adAppIcon == null) {
                break missingId;
            }

            id = R.id.ad_body;
            TextView adBody = (TextView) ViewFinder.findChildView(id, rootView);
            if (adBody == null) {
                break missingId;
            }

            id = R.id.ad_call_to_action;
            TextView adCallToAction = (TextView) ViewFinder.findChildView(id, rootView);
            if (adCallToAction == null) {
                break missingId;
            }

            id = R.id.ad_headline;
            TextView adHeadline = (TextView) ViewFinder.findChildView(id, rootView);
            if (adHeadline == null) {
                break missingId;
            }

            id = R.id.ad_layout;
            FrameLayout adLayout = (FrameLayout) ViewFinder.findChildView(id, rootView);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.ad_media;
            MediaView adMedia = (MediaView) ViewFinder.findChildView(id, rootView);
            if (adMedia == null) {
                break missingId;
            }

            id = R.id.ad_price;
            TextView adPrice = (TextView) ViewFinder.findChildView(id, rootView);
            if (adPrice == null) {
                break missingId;
            }

            id = R.id.ad_stars;
            RatingStarView adStars = (RatingStarView) ViewFinder.findChildView(id, rootView);
            if (adStars == null) {
                break missingId;
            }

            id = R.id.ad_store;
            TextView adStore = (TextView) ViewFinder.findChildView(id, rootView);
            if (adStore == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewFinder.findChildView(id, rootView);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.native_adview;
            NativeAdView nativeAdview = (NativeAdView) ViewFinder.findChildView(id, rootView);
            if (nativeAdview == null) {
                break missingId;
            }

            id = R.id.tv_close_txt;
            TextView tvCloseTxt = (TextView) ViewFinder.findChildView(id, rootView);
            if (tvCloseTxt == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null views.
            return new ItemHomeBannerAdBinding((ConstraintLayout) rootView, adAdvertiser, adAppIcon,
                    adBody, adCallToAction, adHeadline, adLayout, adMedia, adPrice, adStars,
                    adStore, ivClose, nativeAdview, tvCloseTxt);
        }
        // Runs only after a break. getResourceName gives the package:type/entry form, so a missing
        // ad_app_icon produces a message ending in id/ad_app_icon.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the mismatch as a NullPointerException that carries the resource name rather
        // than the raw int id, so the missing view can be read straight from the stack trace.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
