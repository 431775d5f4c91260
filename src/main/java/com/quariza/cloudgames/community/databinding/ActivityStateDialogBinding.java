/*
 * Binds the state-dialog layout, with a FrameLayout root, to a TextView and two LinearLayouts.
 * inflate creates the view tree and hands the root to bind, which finds the three children by id
 * in order. bind throws at the first missing child, naming its resource, so no partly filled
 * binding can be returned.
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
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ActivityStateDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnStartPlaying;

    @NonNull
    public final LinearLayout llInDelivery;

    @NonNull
    public final LinearLayout llTransactionSuccess;

    /**
     * Private so every instance comes from bind, which has already checked each view for null.
     */
    private ActivityStateDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnStartPlaying,
            @NonNull LinearLayout llInDelivery, @NonNull LinearLayout llTransactionSuccess) {
        this.rootView = rootView;
        this.btnStartPlaying = btnStartPlaying;
        this.llInDelivery = llInDelivery;
        this.llTransactionSuccess = llTransactionSuccess;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here. With attachToParent true, addView below adds the root,
        // and a null parent then throws.
        View root = inflater.inflate(R.layout.activity_state_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStateDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // Each step records id before looking up its view, so the throw after the block always
        // reports the child that was actually missing. For example, it reports ll_in_delivery if
        // that view is absent while btn_start_playing exists.
        missingId: {
            id = R.id.btn_start_playing;
            TextView btnStartPlaying = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (btnStartPlaying == null) {
                break missingId;
            }

            id = R.id.ll_in_delivery;
            LinearLayout llInDelivery = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llInDelivery == null) {
                break missingId;
            }

            id = R.id.ll_transaction_success;
            LinearLayout llTransactionSuccess = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llTransactionSuccess == null) {
                break missingId;
            }

            return new ActivityStateDialogBinding((FrameLayout) rootView, btnStartPlaying, llInDelivery,
                    llTransactionSuccess);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
