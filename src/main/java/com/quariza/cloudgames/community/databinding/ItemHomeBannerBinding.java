/*
 * Holds typed references to the item_home_banner layout: a card, an image, a background container
 * and a title under a RelativeLayout root. The inflate overloads create the layout and pass its
 * root to bind. bind checks each child by id, stops at the first missing one, and otherwise builds
 * a binding whose fields never change.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.quariza.cloudgames.community.R;

public final class ItemHomeBannerBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView bannerCard;

    @NonNull
    public final ImageView ivImg;

    /**
     * Not a separate child: bind sets it to the root itself, so llHomeBanner and getRoot() return
     * the same object.
     */
    @NonNull
    public final RelativeLayout llHomeBanner;

    @NonNull
    public final RelativeLayout rlBg;

    @NonNull
    public final TextView tvTitle;

    private ItemHomeBannerBinding(@NonNull RelativeLayout rootView, @NonNull CardView bannerCard,
            @NonNull ImageView ivImg, @NonNull RelativeLayout llHomeBanner,
            @NonNull RelativeLayout rlBg, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bannerCard = bannerCard;
        this.ivImg = ivImg;
        this.llHomeBanner = llHomeBanner;
        this.rlBg = rlBg;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because parent.addView is then called
     * on it.
     */
    @NonNull
    public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeBannerBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.banner_card;
            CardView bannerCard = (CardView) ViewFinder.findChildView(id, rootView);
            if (bannerCard == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = (ImageView) ViewFinder.findChildView(id, rootView);
            if (ivImg == null) {
                break missingId;
            }

            // Taken from the root by cast instead of by lookup, so it can never be the missing
            // view. id is left at R.id.iv_img, which has already been found. The cast also runs
            // before rl_bg and tv_title are checked, so a root that is not a RelativeLayout fails
            // here with ClassCastException.
            RelativeLayout llHomeBanner = (RelativeLayout) rootView;

            id = R.id.rl_bg;
            RelativeLayout rlBg = (RelativeLayout) ViewFinder.findChildView(id, rootView);
            if (rlBg == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewFinder.findChildView(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when banner_card, iv_img, rl_bg and tv_title were all found.
            return new ItemHomeBannerBinding((RelativeLayout) rootView, bannerCard, ivImg,
                    llHomeBanner, rlBg, tvTitle);
        }
        // For example, if rl_bg is missing, the break leaves id at R.id.rl_bg and the message
        // names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
