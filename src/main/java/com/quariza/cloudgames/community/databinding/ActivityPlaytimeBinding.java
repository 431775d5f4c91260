/*
 * Binds the playtime screen's layout, whose root must be a ConstraintLayout, to typed fields.
 * inflate builds the view tree from the layout resource, and bind looks up each required child by
 * id in a fixed order. The tv_nodata child is not stored as a view; it is wrapped by
 * NoDataBinding.bind, so its inner views are reached through that nested binding. The root itself
 * is stored both as the private rootView and as the public crlRoot. The first child that cannot be
 * found ends binding with an exception naming its resource, and no instance is created.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.AppTitleBar;

public final class ActivityPlaytimeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppTitleBar appTitleBar;

    @NonNull
    public final ConstraintLayout crlRoot;

    @NonNull
    public final ImageView imgMascot;

    @NonNull
    public final RecyclerView rvGames;

    @NonNull
    public final FrameLayout totalCard;

    /**
     * Holds a nested binding created from the view with id tv_nodata, not that view itself.
     */
    @NonNull
    public final NoDataBinding tvNodata;

    @NonNull
    public final TextView tvSection;

    @NonNull
    public final TextView tvTotalLabel;

    @NonNull
    public final TextView tvTotalValue;

    private ActivityPlaytimeBinding(@NonNull ConstraintLayout rootView, @NonNull AppTitleBar appTitleBar,
            @NonNull ConstraintLayout crlRoot, @NonNull ImageView imgMascot, @NonNull RecyclerView rvGames,
            @NonNull FrameLayout totalCard, @NonNull NoDataBinding tvNodata, @NonNull TextView tvSection,
            @NonNull TextView tvTotalLabel, @NonNull TextView tvTotalValue) {
        this.rootView = rootView;
        this.appTitleBar = appTitleBar;
        this.crlRoot = crlRoot;
        this.imgMascot = imgMascot;
        this.rvGames = rvGames;
        this.totalCard = totalCard;
        this.tvNodata = tvNodata;
        this.tvSection = tvSection;
        this.tvTotalLabel = tvTotalLabel;
        this.tvTotalValue = tvTotalValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlaytimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlaytimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false in every case, so the optional addView below is the
        // only place the root joins the parent. Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_playtime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlaytimeBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.appTitleBar;
            AppTitleBar appTitleBar = (AppTitleBar) ViewFinder.findChildViewById(id, rootView);
            if (appTitleBar == null) {
                break missingId;
            }

            // The root is the layout's own ConstraintLayout, so it is cast rather than looked up,
            // and no id is recorded for it. A root of another type throws ClassCastException.
            ConstraintLayout crlRoot = (ConstraintLayout) rootView;

            id = R.id.img_mascot;
            ImageView imgMascot = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgMascot == null) {
                break missingId;
            }

            id = R.id.rv_games;
            RecyclerView rvGames = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (rvGames == null) {
                break missingId;
            }

            id = R.id.total_card;
            FrameLayout totalCard = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (totalCard == null) {
                break missingId;
            }

            id = R.id.tv_nodata;
            // Fetched as a plain View because it only serves as input to NoDataBinding.bind below.
            // The null check still runs first, so a missing tv_nodata is reported by its id.
            View tvNodata = ViewFinder.findChildViewById(id, rootView);
            if (tvNodata == null) {
                break missingId;
            }
            NoDataBinding binding_tvNodata = NoDataBinding.bind(tvNodata);

            id = R.id.tv_section;
            TextView tvSection = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvSection == null) {
                break missingId;
            }

            id = R.id.tv_total_label;
            TextView tvTotalLabel = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvTotalLabel == null) {
                break missingId;
            }

            id = R.id.tv_total_value;
            TextView tvTotalValue = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvTotalValue == null) {
                break missingId;
            }

            return new ActivityPlaytimeBinding((ConstraintLayout) rootView, appTitleBar, crlRoot, imgMascot, rvGames,
                    totalCard, binding_tvNodata, tvSection, tvTotalLabel, tvTotalValue);
        }
        // Here id holds the last id assigned before the failed lookup, because each step sets id
        // before searching. For example, if rv_games is missing after img_mascot has passed, the
        // message names rv_games.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
