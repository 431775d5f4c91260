/*
 * Binds the item_home_featured layout: a card, a game avatar image and four text views for
 * description, name, play and time, all under a RelativeLayout root. Both inflate overloads end in
 * bind. bind looks up the six children in field order and breaks out at the first missing one, so
 * only that id is reported. If all six are found, it casts the root and builds a binding whose
 * fields never change.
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

public final class ItemHomeFeaturedBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView card;

    @NonNull
    public final ImageView ivGameAvatar;

    @NonNull
    public final TextView tvGameDes;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvGamePlay;

    @NonNull
    public final TextView tvGameTime;

    /**
     * Private, so instances come only from bind, after all six children have been checked for
     * null.
     */
    private ItemHomeFeaturedBinding(@NonNull RelativeLayout rootView, @NonNull CardView card,
            @NonNull ImageView ivGameAvatar, @NonNull TextView tvGameDes,
            @NonNull TextView tvGameName, @NonNull TextView tvGamePlay,
            @NonNull TextView tvGameTime) {
        this.rootView = rootView;
        this.card = card;
        this.ivGameAvatar = ivGameAvatar;
        this.tvGameDes = tvGameDes;
        this.tvGameName = tvGameName;
        this.tvGamePlay = tvGamePlay;
        this.tvGameTime = tvGameTime;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent gives the root its LayoutParams while the view stays detached. It is attached only
     * when attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static ItemHomeFeaturedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_featured, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeFeaturedBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // id is set before each lookup. For example, if card and iv_game_avatar are found but
            // tv_game_des is not, the break leaves id at R.id.tv_game_des.
            id = R.id.card;
            // Each result is cast to its field type, so a view with the right id but the wrong
            // class throws ClassCastException here instead of being reported as missing.
            CardView card = (CardView) ViewFinder.findChildView(id, rootView);
            if (card == null) {
                break missingId;
            }

            id = R.id.iv_game_avatar;
            ImageView ivGameAvatar = (ImageView) ViewFinder.findChildView(id, rootView);
            if (ivGameAvatar == null) {
                break missingId;
            }

            id = R.id.tv_game_des;
            TextView tvGameDes = (TextView) ViewFinder.findChildView(id, rootView);
            if (tvGameDes == null) {
                break missingId;
            }

            id = R.id.tv_game_name;
            TextView tvGameName = (TextView) ViewFinder.findChildView(id, rootView);
            if (tvGameName == null) {
                break missingId;
            }

            id = R.id.tv_game_play;
            TextView tvGamePlay = (TextView) ViewFinder.findChildView(id, rootView);
            if (tvGamePlay == null) {
                break missingId;
            }

            id = R.id.tv_game_time;
            TextView tvGameTime = (TextView) ViewFinder.findChildView(id, rootView);
            if (tvGameTime == null) {
                break missingId;
            }

            // The RelativeLayout cast on the root is the last step, so a root of another type
            // fails only after every child was found.
            return new ItemHomeFeaturedBinding((RelativeLayout) rootView, card, ivGameAvatar,
                    tvGameDes, tvGameName, tvGamePlay, tvGameTime);
        }
        // Reached only by a break. The id left in id is converted to its package:type/entry name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
