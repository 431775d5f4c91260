/*
 * Holds typed references to the views of the item_server_selection layout, so callers can reach
 * them without repeated lookups. Callers either call inflate, which inflates the layout and passes
 * its root to bind, or call bind directly on an existing root. bind looks up seven required
 * children in a fixed order and stops at the first one missing, throwing with that view's resource
 * name. The root itself must be a FrameLayout. All fields are final and set once in the private
 * constructor, so a binding always refers to one fixed view tree.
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

import com.quariza.cloudgames.community.R;

public final class ItemServerSelectionBinding {
    @NonNull
    public final ConstraintLayout crBg;
    @NonNull
    public final FrameLayout frPing;
    @NonNull
    public final ImageView ivCheck;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvErrorMessage;
    @NonNull
    public final TextView tvPing;
    @NonNull
    public final TextView tvServerName;
    @NonNull
    public final TextView tvStatus;

    private ItemServerSelectionBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout crBg, @NonNull FrameLayout frPing, @NonNull ImageView ivCheck, @NonNull TextView tvErrorMessage, @NonNull TextView tvPing, @NonNull TextView tvServerName, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.crBg = crBg;
        this.frPing = frPing;
        this.ivCheck = ivCheck;
        this.tvErrorMessage = tvErrorMessage;
        this.tvPing = tvPing;
        this.tvServerName = tvServerName;
        this.tvStatus = tvStatus;
    }

    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemServerSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemServerSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachment off and attaches by hand below, so bind receives the
        // layout root rather than the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.item_server_selection, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemServerSelectionBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, and each failed branch copies its own
        // id back here, so the exception names the first missing view. Example: if cr_bg, fr_ping
        // and iv_check are found but tv_error_message is not, id becomes id4 and the message names
        // tv_error_message.
        int id = R.id.cr_bg;
        ConstraintLayout crBg = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
        if (crBg != null) {
            int id2 = R.id.fr_ping;
            FrameLayout frPing = (FrameLayout) ViewFinder.findChildViewById(id2, rootView);
            if (frPing != null) {
                int id3 = R.id.iv_check;
                ImageView ivCheck = (ImageView) ViewFinder.findChildViewById(id3, rootView);
                if (ivCheck != null) {
                    int id4 = R.id.tv_error_message;
                    TextView tvErrorMessage = (TextView) ViewFinder.findChildViewById(id4, rootView);
                    if (tvErrorMessage != null) {
                        int id5 = R.id.tv_ping;
                        TextView tvPing = (TextView) ViewFinder.findChildViewById(id5, rootView);
                        if (tvPing != null) {
                            int id6 = R.id.tv_server_name;
                            TextView tvServerName = (TextView) ViewFinder.findChildViewById(id6, rootView);
                            if (tvServerName != null) {
                                int id7 = R.id.tv_status;
                                TextView tvStatus = (TextView) ViewFinder.findChildViewById(id7, rootView);
                                if (tvStatus != null) {
                                    // Reached only when all seven lookups returned non-null; the
                                    // cast throws ClassCastException if the root is not a
                                    // FrameLayout.
                                    return new ItemServerSelectionBinding((FrameLayout) rootView, crBg, frPing, ivCheck, tvErrorMessage, tvPing, tvServerName, tvStatus);
                                }
                                id = id7;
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
        // getResourceName turns the failing id into its full package:type/name string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
