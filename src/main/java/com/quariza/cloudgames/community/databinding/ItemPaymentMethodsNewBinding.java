/*
 * Binds the item_payment_methods_new layout, a LinearLayout root with a RecyclerView and a
 * TextView. llItem is the root itself rather than a looked-up child. bind fills the two children
 * by ID and constructs only if both are found. The inflate overloads create the tree and then call
 * bind.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;

public final class ItemPaymentMethodsNewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, obtained by casting the root in bind.
     */
    @NonNull
    public final LinearLayout llItem;

    @NonNull
    public final RecyclerView rvPaymentMethodsIcon;

    @NonNull
    public final TextView tvPaymentMethods;

    private ItemPaymentMethodsNewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llItem, @NonNull RecyclerView rvPaymentMethodsIcon,
            @NonNull TextView tvPaymentMethods) {
        this.rootView = rootView;
        this.llItem = llItem;
        this.rvPaymentMethodsIcon = rvPaymentMethodsIcon;
        this.tvPaymentMethods = tvPaymentMethods;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaymentMethodsNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentMethodsNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and attached afterwards only if asked. A true flag with
        // a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_payment_methods_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPaymentMethodsNewBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception naming its ID.
        int id;
        missingId: {
            // This cast is the first step, before id is assigned. A root that is not a
            // LinearLayout throws ClassCastException before any child is checked.
            LinearLayout llItem = (LinearLayout) rootView;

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

            return new ItemPaymentMethodsNewBinding((LinearLayout) rootView, llItem,
                    rvPaymentMethodsIcon, tvPaymentMethods);
        }
        // id is definitely assigned here, as Java requires for the read, because every break
        // follows an assignment. Its value is either rv_payment_methods_icon or
        // tv_payment_methods.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
