/*
 * Binds the item_payment_methods layout, a LinearLayout root with an ImageView, a RecyclerView and
 * a TextView. llItem is not looked up: bind casts the root itself, so llItem and getRoot always
 * return the same object. bind checks the three children by ID in order and builds the instance
 * only when all are present. Both inflate overloads end there.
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

public final class ItemPaymentMethodsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivSelect;

    /**
     * Same object as rootView; set from the cast root, never from a child lookup.
     */
    @NonNull
    public final LinearLayout llItem;

    @NonNull
    public final RecyclerView rvPaymentMethodsIcon;

    @NonNull
    public final TextView tvPaymentMethods;

    private ItemPaymentMethodsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect,
            @NonNull LinearLayout llItem, @NonNull RecyclerView rvPaymentMethodsIcon,
            @NonNull TextView tvPaymentMethods) {
        this.rootView = rootView;
        this.ivSelect = ivSelect;
        this.llItem = llItem;
        this.rvPaymentMethodsIcon = rvPaymentMethodsIcon;
        this.tvPaymentMethods = tvPaymentMethods;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.item_payment_methods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPaymentMethodsBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception naming its ID.
        int id;
        missingId: {
            id = R.id.iv_select;
            ImageView ivSelect = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivSelect == null) {
                break missingId;
            }

            // This root cast runs after iv_select has been found. A non-LinearLayout root with
            // iv_select present therefore throws ClassCastException instead of the missing-ID
            // error.
            LinearLayout llItem = (LinearLayout) rootView;

            // No ID is assigned for llItem because it cannot be missing. The reported ID can only
            // be iv_select, rv_payment_methods_icon or tv_payment_methods.
            id = R.id.rv_payment_methods_icon;
            RecyclerView rvPaymentMethodsIcon = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (rvPaymentMethodsIcon == null) {
                break missingId;
            }

            id = R.id.tv_payment_methods;
            TextView tvPaymentMethods = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvPaymentMethods == null) {
                break missingId;
            }

            return new ItemPaymentMethodsBinding((LinearLayout) rootView, ivSelect, llItem,
                    rvPaymentMethodsIcon, tvPaymentMethods);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
