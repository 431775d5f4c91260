/*
 * Binds the item_subs_new layout, exposing a LinearLayout root, a plain View click_view, an
 * ImageView background, a RecyclerView rv_subs_field and three TextViews for badge, original price
 * and price. inflate creates the tree detached, adds it to parent on request and passes the root
 * to bind. bind checks six required views in a fixed order and throws on the first missing one.
 * rootLayout is not looked up; it is the root itself, so rootLayout and getRoot() return the same
 * object.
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
import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;

public final class ItemSubsNewBinding {
    /**
     * Kept as a plain View, so no cast is done and any view type with id click_view is accepted.
     */
    @NonNull
    public final View clickView;
    @NonNull
    public final ImageView itemSubBg;
    /**
     * Same object as rootView; it is the root cast to LinearLayout, not a separate child.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvSubsField;
    @NonNull
    public final TextView tvBadgeText;
    @NonNull
    public final TextView tvOriginPrice;
    @NonNull
    public final TextView tvPrice;

    private ItemSubsNewBinding(@NonNull LinearLayout rootView, @NonNull View clickView, @NonNull ImageView itemSubBg, @NonNull LinearLayout rootLayout, @NonNull RecyclerView rvSubsField, @NonNull TextView tvBadgeText, @NonNull TextView tvOriginPrice, @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.clickView = clickView;
        this.itemSubBg = itemSubBg;
        this.rootLayout = rootLayout;
        this.rvSubsField = rvSubsField;
        this.tvBadgeText = tvBadgeText;
        this.tvOriginPrice = tvOriginPrice;
        this.tvPrice = tvPrice;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSubsNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubsNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_subs_new, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubsNewBinding bind(@NonNull View rootView) {
        // id tracks the lookup being tried, and on failure each branch stores its own id, so the
        // thrown message names the first missing view. Example: with click_view and item_sub_bg
        // present and rv_subs_field absent, id becomes id3 and the message names rv_subs_field.
        int id = R.id.click_view;
        View clickView = ViewFinder.findChildViewById(id, rootView);
        if (clickView != null) {
            int id2 = R.id.item_sub_bg;
            ImageView itemSubBg = (ImageView) ViewFinder.findChildViewById(id2, rootView);
            if (itemSubBg != null) {
                // Taken from the root itself between the second and third lookups, so a root that
                // is not a LinearLayout throws ClassCastException here even if the later views
                // exist.
                LinearLayout rootLayout = (LinearLayout) rootView;
                int id3 = R.id.rv_subs_field;
                RecyclerView rvSubsField = (RecyclerView) ViewFinder.findChildViewById(id3, rootView);
                if (rvSubsField != null) {
                    int id4 = R.id.tv_badge_text;
                    TextView tvBadgeText = (TextView) ViewFinder.findChildViewById(id4, rootView);
                    if (tvBadgeText != null) {
                        int id5 = R.id.tv_origin_price;
                        TextView tvOriginPrice = (TextView) ViewFinder.findChildViewById(id5, rootView);
                        if (tvOriginPrice != null) {
                            int id6 = R.id.tv_price;
                            TextView tvPrice = (TextView) ViewFinder.findChildViewById(id6, rootView);
                            if (tvPrice != null) {
                                return new ItemSubsNewBinding((LinearLayout) rootView, clickView, itemSubBg, rootLayout, rvSubsField, tvBadgeText, tvOriginPrice, tvPrice);
                            }
                            id = id6;
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
