/*
 * Binds the item_subscriptions layout, a FrameLayout root holding a TextView btn_subscriptions, a
 * FrameLayout fl_badge, a RecyclerView rv_subs_field and seven more TextViews for name, offer and
 * original descriptions, prices, badge text and terms. Callers get a binding either from inflate,
 * which creates the tree and hands its root to bind, or from bind on an existing root. bind checks
 * ten ids in a fixed order and throws for the first missing one, so a returned binding holds
 * non-null references to every listed view. rootLayout is the root itself, not a separate child.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;

public final class ItemSubscriptionsBinding {
    /**
     * Declared as a TextView, so the cast in bind only needs the view with this id to be a
     * TextView.
     */
    @NonNull
    public final TextView btnSubscriptions;
    @NonNull
    public final FrameLayout flBadge;
    /**
     * Same object as rootView and getRoot(); bind sets it from the root cast, not from a lookup.
     */
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView rvSubsField;
    @NonNull
    public final TextView tvBadgeText;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvOfferDesc;
    @NonNull
    public final TextView tvOriginDesc;
    @NonNull
    public final TextView tvOriginPrice;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTermsApply;

    private ItemSubscriptionsBinding(@NonNull FrameLayout rootView, @NonNull TextView btnSubscriptions, @NonNull FrameLayout flBadge, @NonNull FrameLayout rootLayout, @NonNull RecyclerView rvSubsField, @NonNull TextView tvBadgeText, @NonNull TextView tvName, @NonNull TextView tvOfferDesc, @NonNull TextView tvOriginDesc, @NonNull TextView tvOriginPrice, @NonNull TextView tvPrice, @NonNull TextView tvTermsApply) {
        this.rootView = rootView;
        this.btnSubscriptions = btnSubscriptions;
        this.flBadge = flBadge;
        this.rootLayout = rootLayout;
        this.rvSubsField = rvSubsField;
        this.tvBadgeText = tvBadgeText;
        this.tvName = tvName;
        this.tvOfferDesc = tvOfferDesc;
        this.tvOriginDesc = tvOriginDesc;
        this.tvOriginPrice = tvOriginPrice;
        this.tvPrice = tvPrice;
        this.tvTermsApply = tvTermsApply;
    }

    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a standalone tree that the caller must add to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubscriptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach, so it returns the layout root that bind needs. Attaching
        // happens next and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_subscriptions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubscriptionsBinding bind(@NonNull View rootView) {
        // Ten lookups run in this order, each only after the previous one succeeded. id always
        // holds the one being tried, and each else branch copies it back so the message names the
        // first missing view. Example: if the first seven are found and tv_origin_price is absent,
        // id becomes id8, the message names tv_origin_price, and tv_price and tv_terms_apply are
        // never searched.
        int id = R.id.btn_subscriptions;
        TextView btnSubscriptions = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (btnSubscriptions != null) {
            int id2 = R.id.fl_badge;
            FrameLayout flBadge = (FrameLayout) ViewFinder.findChildViewById(id2, rootView);
            if (flBadge != null) {
                // Taken from the root between the second and third lookups, so a root that is not
                // a FrameLayout throws ClassCastException here even when all children exist.
                FrameLayout rootLayout = (FrameLayout) rootView;
                int id3 = R.id.rv_subs_field;
                RecyclerView rvSubsField = (RecyclerView) ViewFinder.findChildViewById(id3, rootView);
                if (rvSubsField != null) {
                    int id4 = R.id.tv_badge_text;
                    TextView tvBadgeText = (TextView) ViewFinder.findChildViewById(id4, rootView);
                    if (tvBadgeText != null) {
                        int id5 = R.id.tv_name;
                        TextView tvName = (TextView) ViewFinder.findChildViewById(id5, rootView);
                        if (tvName != null) {
                            int id6 = R.id.tv_offer_desc;
                            TextView tvOfferDesc = (TextView) ViewFinder.findChildViewById(id6, rootView);
                            if (tvOfferDesc != null) {
                                int id7 = R.id.tv_origin_desc;
                                TextView tvOriginDesc = (TextView) ViewFinder.findChildViewById(id7, rootView);
                                if (tvOriginDesc != null) {
                                    int id8 = R.id.tv_origin_price;
                                    TextView tvOriginPrice = (TextView) ViewFinder.findChildViewById(id8, rootView);
                                    if (tvOriginPrice != null) {
                                        int id9 = R.id.tv_price;
                                        TextView tvPrice = (TextView) ViewFinder.findChildViewById(id9, rootView);
                                        if (tvPrice != null) {
                                            int id10 = R.id.tv_terms_apply;
                                            TextView tvTermsApply = (TextView) ViewFinder.findChildViewById(id10, rootView);
                                            if (tvTermsApply != null) {
                                                // Reached only when all ten lookups returned
                                                // non-null views.
                                                return new ItemSubscriptionsBinding((FrameLayout) rootView, btnSubscriptions, flBadge, rootLayout, rvSubsField, tvBadgeText, tvName, tvOfferDesc, tvOriginDesc, tvOriginPrice, tvPrice, tvTermsApply);
                                            }
                                            id = id10;
                                        } else {
                                            id = id9;
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    id = id7;
                                }
                            } else {
                                id = id6;
                            }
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
        // getResourceName expands the failing id to its full resource name for the message; a
        // missing view is reported as a NullPointerException, never as a null return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
