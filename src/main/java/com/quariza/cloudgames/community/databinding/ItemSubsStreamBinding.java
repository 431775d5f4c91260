/*
 * Binds the item_subs_stream layout, whose FrameLayout root wraps a LinearLayout root_subs_linear,
 * a RecyclerView rv_subs_field_stream, three badge and price TextViews and a plain click_view.
 * inflate builds the tree detached, attaches it on request and passes the root to bind. bind
 * checks six ids in order and throws for the first one missing, naming it by resource name.
 * rootSubsStream is the root itself, so it and getRoot() return the same FrameLayout.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;

public final class ItemSubsStreamBinding {
    /**
     * Typed as View, so whatever view carries click_view is accepted without a cast.
     */
    @NonNull
    public final View clickView;
    @NonNull
    public final LinearLayout rootSubsLinear;
    /**
     * Not a looked-up child: bind fills it with the root view cast to FrameLayout.
     */
    @NonNull
    public final FrameLayout rootSubsStream;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView rvSubsFieldStream;
    @NonNull
    public final TextView tvBadgeText;
    @NonNull
    public final TextView tvOriginPrice;
    @NonNull
    public final TextView tvPrice;

    private ItemSubsStreamBinding(@NonNull FrameLayout rootView, @NonNull View clickView, @NonNull LinearLayout rootSubsLinear, @NonNull FrameLayout rootSubsStream, @NonNull RecyclerView rvSubsFieldStream, @NonNull TextView tvBadgeText, @NonNull TextView tvOriginPrice, @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.clickView = clickView;
        this.rootSubsLinear = rootSubsLinear;
        this.rootSubsStream = rootSubsStream;
        this.rvSubsFieldStream = rvSubsFieldStream;
        this.tvBadgeText = tvBadgeText;
        this.tvOriginPrice = tvOriginPrice;
        this.tvPrice = tvPrice;
    }

    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSubsStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubsStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_subs_stream, parent, false);
        // Attaching by hand after a detached inflate keeps bind working on the layout root; parent
        // must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubsStreamBinding bind(@NonNull View rootView) {
        // id holds the id under test, and each else branch overwrites it with the failing id.
        // Example: if click_view is found and root_subs_linear is missing, id is left as id2, the
        // message names root_subs_linear, and the later views are never looked up.
        int id = R.id.click_view;
        View clickView = ViewFinder.findChildViewById(id, rootView);
        if (clickView != null) {
            int id2 = R.id.root_subs_linear;
            LinearLayout rootSubsLinear = (LinearLayout) ViewFinder.findChildViewById(id2, rootView);
            if (rootSubsLinear != null) {
                // The root cast sits between the second and third lookups, so a root that is not a
                // FrameLayout throws ClassCastException before rv_subs_field_stream is checked.
                FrameLayout rootSubsStream = (FrameLayout) rootView;
                int id3 = R.id.rv_subs_field_stream;
                RecyclerView rvSubsFieldStream = (RecyclerView) ViewFinder.findChildViewById(id3, rootView);
                if (rvSubsFieldStream != null) {
                    int id4 = R.id.tv_badge_text;
                    TextView tvBadgeText = (TextView) ViewFinder.findChildViewById(id4, rootView);
                    if (tvBadgeText != null) {
                        int id5 = R.id.tv_origin_price;
                        TextView tvOriginPrice = (TextView) ViewFinder.findChildViewById(id5, rootView);
                        if (tvOriginPrice != null) {
                            int id6 = R.id.tv_price;
                            TextView tvPrice = (TextView) ViewFinder.findChildViewById(id6, rootView);
                            if (tvPrice != null) {
                                return new ItemSubsStreamBinding((FrameLayout) rootView, clickView, rootSubsLinear, rootSubsStream, rvSubsFieldStream, tvBadgeText, tvOriginPrice, tvPrice);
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
