/*
 * Binds the item_social_platform layout, keeping its LinearLayout root and the single required
 * ImageView iv_icon. inflate creates the tree without attaching it and adds it to parent only when
 * asked. bind then looks up iv_icon and throws with its resource name when the lookup returns
 * null.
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

public final class ItemSocialPlatformBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    private final LinearLayout rootView;

    private ItemSocialPlatformBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSocialPlatformBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSocialPlatformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done separately below, so bind gets the layout root rather than the parent
        // that an attaching inflate would return.
        View root = inflater.inflate(R.layout.item_social_platform, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSocialPlatformBinding bind(@NonNull View rootView) {
        int id = R.id.iv_icon;
        ImageView ivIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
        if (ivIcon != null) {
            // The root cast happens only after iv_icon is found, so a wrong root type surfaces as
            // ClassCastException at this point.
            return new ItemSocialPlatformBinding((LinearLayout) rootView, ivIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
