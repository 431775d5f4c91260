/*
 * Binds the item_notification layout, a ConstraintLayout root with an ImageView and a TextView.
 * inflate creates the tree and calls bind, which requires both children before constructing.
 * Otherwise bind throws a NullPointerException carrying the missing view's resource name. The
 * resulting object only holds final references into that one tree.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quariza.cloudgames.community.R;

public final class ItemNotificationBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as ImageView. bind casts whatever view carries item_notification_cb to ImageView,
     * so a view of another class there throws ClassCastException.
     */
    @NonNull
    public final ImageView itemNotificationCb;

    @NonNull
    public final TextView itemNotificationTv;

    private ItemNotificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView itemNotificationCb, @NonNull TextView itemNotificationTv) {
        this.rootView = rootView;
        this.itemNotificationCb = itemNotificationCb;
        this.itemNotificationTv = itemNotificationTv;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are not applied as layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating with attachToRoot false, so the same bind call
        // runs in both cases. Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNotificationBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception naming its ID.
        int id;
        missingId: {
            id = R.id.item_notification_cb;
            ImageView itemNotificationCb = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (itemNotificationCb == null) {
                break missingId;
            }

            id = R.id.item_notification_tv;
            TextView itemNotificationTv = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (itemNotificationTv == null) {
                break missingId;
            }

            return new ItemNotificationBinding((ConstraintLayout) rootView, itemNotificationCb,
                    itemNotificationTv);
        }
        // Reached only by a break, so id is always a child ID that was tried and not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
