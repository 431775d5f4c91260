/*
 * Binds the item_payment_methods_icon layout, a LinearLayout root holding one ImageView. bind
 * looks up only iv_payment_methods. llItem is the root itself cast to LinearLayout, so llItem and
 * getRoot return the same object. The inflate overloads create the tree and delegate to bind.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariza.cloudgames.community.R;

public final class ItemPaymentMethodsIconBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivPaymentMethods;

    /**
     * The same object as rootView, not a separate child.
     */
    @NonNull
    public final LinearLayout llItem;

    private ItemPaymentMethodsIconBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivPaymentMethods, @NonNull LinearLayout llItem) {
        this.rootView = rootView;
        this.ivPaymentMethods = ivPaymentMethods;
        this.llItem = llItem;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaymentMethodsIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentMethodsIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent provides layout params even when not attaching; attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_payment_methods_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPaymentMethodsIconBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception naming its ID.
        int id;
        missingId: {
            id = R.id.iv_payment_methods;
            ImageView ivPaymentMethods = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivPaymentMethods == null) {
                break missingId;
            }

            // Cast after the only lookup, so when iv_payment_methods is missing the exception is
            // the missing-ID one, whatever the root type.
            LinearLayout llItem = (LinearLayout) rootView;

            return new ItemPaymentMethodsIconBinding((LinearLayout) rootView, ivPaymentMethods,
                    llItem);
        }
        // id can only be R.id.iv_payment_methods here, since that is the only lookup that breaks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
