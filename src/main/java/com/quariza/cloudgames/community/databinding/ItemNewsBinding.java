/*
 * Binds the item_news layout, a FrameLayout root whose children are three TextViews, a
 * ConstraintLayout, a CardView, an ImageView and an included ad view. bind looks these up by ID in
 * order. For the included view, it hands the found View to GntSmallTemplateViewBinding.bind and
 * stores the resulting nested binding rather than the raw View. The inflate overloads only create
 * the tree and call bind. Callers then reach children through the public final fields, and the
 * included view's children through itemNewsGoogleAd.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quariza.cloudgames.community.R;

public final class ItemNewsBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView itemNewTvDate;

    @NonNull
    public final TextView itemNewTvEye;

    @NonNull
    public final TextView itemNewTvName;

    @NonNull
    public final ConstraintLayout itemNewsCl;

    @NonNull
    public final CardView itemNewsCv;

    /**
     * A nested binding for the included item_news_google_ad view, not a View; that view's children
     * are reached through this object.
     */
    @NonNull
    public final GntSmallTemplateViewBinding itemNewsGoogleAd;

    @NonNull
    public final ImageView itemNewsIv;

    private ItemNewsBinding(@NonNull FrameLayout rootView, @NonNull TextView itemNewTvDate,
            @NonNull TextView itemNewTvEye, @NonNull TextView itemNewTvName,
            @NonNull ConstraintLayout itemNewsCl, @NonNull CardView itemNewsCv,
            @NonNull GntSmallTemplateViewBinding itemNewsGoogleAd,
            @NonNull ImageView itemNewsIv) {
        this.rootView = rootView;
        this.itemNewTvDate = itemNewTvDate;
        this.itemNewTvEye = itemNewTvEye;
        this.itemNewTvName = itemNewTvName;
        this.itemNewsCl = itemNewsCl;
        this.itemNewsCv = itemNewsCv;
        this.itemNewsGoogleAd = itemNewsGoogleAd;
        this.itemNewsIv = itemNewsIv;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. If attachToParent is true, it must be non-null for
        // the addView call below.
        View root = inflater.inflate(R.layout.item_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewsBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception naming its ID.
        int id;
        // Lookups run from item_new_tv_date to item_news_iv in field order. The first null result
        // leaves id at that view's ID.
        missingId: {
            id = R.id.item_new_tv_date;
            TextView itemNewTvDate = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (itemNewTvDate == null) {
                break missingId;
            }

            id = R.id.item_new_tv_eye;
            TextView itemNewTvEye = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (itemNewTvEye == null) {
                break missingId;
            }

            id = R.id.item_new_tv_name;
            TextView itemNewTvName = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (itemNewTvName == null) {
                break missingId;
            }

            id = R.id.item_news_cl;
            ConstraintLayout itemNewsCl = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (itemNewsCl == null) {
                break missingId;
            }

            id = R.id.item_news_cv;
            CardView itemNewsCv = (CardView) ViewFinder.findChildViewById(id, rootView);
            if (itemNewsCv == null) {
                break missingId;
            }

            id = R.id.item_news_google_ad;
            // Looked up as a plain View with no cast, because only the nested binding is stored.
            // Its null check must come before the nested bind call.
            View itemNewsGoogleAd = ViewFinder.findChildViewById(id, rootView);
            if (itemNewsGoogleAd == null) {
                break missingId;
            }
            // Any exception from the nested bind leaves this method before item_news_iv is
            // checked. A failure inside the included layout is then reported instead of a missing
            // item_news_iv.
            GntSmallTemplateViewBinding binditemNewsGoogleAd = GntSmallTemplateViewBinding.bind(itemNewsGoogleAd);

            id = R.id.item_news_iv;
            ImageView itemNewsIv = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (itemNewsIv == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after every lookup and the nested bind succeed.
            return new ItemNewsBinding((FrameLayout) rootView, itemNewTvDate, itemNewTvEye,
                    itemNewTvName, itemNewsCl, itemNewsCv, binditemNewsGoogleAd, itemNewsIv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
