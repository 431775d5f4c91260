/*
 * Binds the item_home_new_model8 layout: an image, a game name and a publish-time text under a
 * FrameLayout root. Both inflate overloads create the tree and call bind. bind checks the three
 * children in order, breaks out at the first one missing, and otherwise casts the root and builds
 * a binding whose fields never change.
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

import com.quariza.cloudgames.community.R;

public final class ItemHomeNewModel8Binding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvPublishTime;

    /**
     * Private, so bind is the only caller, and all three child references have already been
     * checked for null.
     */
    private ItemHomeNewModel8Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivImg,
            @NonNull TextView tvGameName, @NonNull TextView tvPublishTime) {
        this.rootView = rootView;
        this.ivImg = ivImg;
        this.tvGameName = tvGameName;
        this.tvPublishTime = tvPublishTime;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeNewModel8Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only to build LayoutParams for the root during inflation. Attaching happens
     * afterwards and only when requested, so a null parent is allowed only when attachToParent is
     * false.
     */
    @NonNull
    public static ItemHomeNewModel8Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_new_model8, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeNewModel8Binding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // id is reassigned before each lookup, so a break reports exactly the child that was
            // absent. For example, if iv_img and tv_game_name are found but tv_publish_time is
            // not, the break leaves id at R.id.tv_publish_time.
            id = R.id.iv_img;
            ImageView ivImg = (ImageView) ViewFinder.findChildView(id, rootView);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.tv_game_name;
            TextView tvGameName = (TextView) ViewFinder.findChildView(id, rootView);
            if (tvGameName == null) {
                break missingId;
            }

            id = R.id.tv_publish_time;
            TextView tvPublishTime = (TextView) ViewFinder.findChildView(id, rootView);
            if (tvPublishTime == null) {
                break missingId;
            }

            // The FrameLayout cast on the root is the final check, so a root of another type fails
            // with ClassCastException only after every child was found.
            return new ItemHomeNewModel8Binding((FrameLayout) rootView, ivImg, tvGameName,
                    tvPublishTime);
        }
        // Converts the remaining id into its resource name, so the message reads as a named id
        // entry rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
