/*
 * Holds typed references to the nine child views of the item_message layout, which has a
 * FrameLayout root, so callers reach them as final fields instead of looking them up again. Both
 * inflate overloads end in bind. bind resolves every child by ID in a fixed order and calls the
 * private constructor only after all of them are found, so no instance exists with a missing view.
 * Each instance points into one view tree, and getRoot returns the top of that tree for adding to
 * a row or container.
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

/**
 * Instances are immutable: every field is final and is set once by the private constructor, which
 * only bind calls.
 */
public final class ItemMessageBinding {
    /**
     * Kept private and exposed through getRoot; it is the same object passed to bind, cast to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivMsg;

    @NonNull
    public final ImageView ivMsgAvatar;

    @NonNull
    public final ImageView ivUnread;

    @NonNull
    public final ConstraintLayout llImgText;

    @NonNull
    public final ConstraintLayout llText;

    @NonNull
    public final TextView tvMsgDesc1;

    @NonNull
    public final TextView tvMsgTime;

    @NonNull
    public final TextView tvMsgTime1;

    @NonNull
    public final TextView tvMsgTitle;

    private ItemMessageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMsg,
            @NonNull ImageView ivMsgAvatar, @NonNull ImageView ivUnread,
            @NonNull ConstraintLayout llImgText, @NonNull ConstraintLayout llText,
            @NonNull TextView tvMsgDesc1, @NonNull TextView tvMsgTime,
            @NonNull TextView tvMsgTime1, @NonNull TextView tvMsgTitle) {
        this.rootView = rootView;
        this.ivMsg = ivMsg;
        this.ivMsgAvatar = ivMsgAvatar;
        this.ivUnread = ivUnread;
        this.llImgText = llImgText;
        this.llText = llText;
        this.tvMsgDesc1 = tvMsgDesc1;
        this.tvMsgTime = tvMsgTime;
        this.tvMsgTime1 = tvMsgTime1;
        this.tvMsgTitle = tvMsgTitle;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params; this is
        // the same as inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed even when not attaching, so the root's layout_ attributes become layout
        // params for that parent type. If attachToParent is true, parent must be non-null or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessageBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception naming its ID.
        int id;
        // The labeled block lets any failed lookup jump past the constructor call. id always holds
        // the last ID tried, which is the missing one when the block is left by break.
        missingId: {
            id = R.id.iv_msg;
            ImageView ivMsg = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivMsg == null) {
                break missingId;
            }

            id = R.id.iv_msg_avatar;
            ImageView ivMsgAvatar = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivMsgAvatar == null) {
                break missingId;
            }

            id = R.id.iv_unread;
            ImageView ivUnread = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivUnread == null) {
                break missingId;
            }

            id = R.id.ll_img_text;
            ConstraintLayout llImgText = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (llImgText == null) {
                break missingId;
            }

            id = R.id.ll_text;
            ConstraintLayout llText = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (llText == null) {
                break missingId;
            }

            id = R.id.tv_msg_desc1;
            TextView tvMsgDesc1 = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvMsgDesc1 == null) {
                break missingId;
            }

            id = R.id.tv_msg_time;
            TextView tvMsgTime = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvMsgTime == null) {
                break missingId;
            }

            id = R.id.tv_msg_time1;
            TextView tvMsgTime1 = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvMsgTime1 == null) {
                break missingId;
            }

            id = R.id.tv_msg_title;
            TextView tvMsgTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvMsgTitle == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. A root that is not a FrameLayout fails
            // here with ClassCastException, after the child checks.
            return new ItemMessageBinding((FrameLayout) rootView, ivMsg, ivMsgAvatar, ivUnread,
                    llImgText, llText, tvMsgDesc1, tvMsgTime, tvMsgTime1, tvMsgTitle);
        }
        // For example, if iv_unread is absent, the first two lookups succeed and id stays at
        // R.id.iv_unread. The message then ends with that resource's full name from
        // getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
