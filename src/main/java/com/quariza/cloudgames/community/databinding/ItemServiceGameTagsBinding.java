/*
 * Wraps the item_service_game_tags layout, whose root is itself the only bound view, an ImageView.
 * inflate inflates the root and optionally attaches it, then bind casts it, so rootView and
 * itemServiceGameTagsIv are always the same object.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariza.cloudgames.community.R;

public final class ItemServiceGameTagsBinding {
    @NonNull
    public final ImageView itemServiceGameTagsIv;
    @NonNull
    private final ImageView rootView;

    private ItemServiceGameTagsBinding(@NonNull ImageView rootView, @NonNull ImageView itemServiceGameTagsIv) {
        this.rootView = rootView;
        this.itemServiceGameTagsIv = itemServiceGameTagsIv;
    }

    @NonNull
    public ImageView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemServiceGameTagsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemServiceGameTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached by hand, so bind always receives the ImageView root and
        // not the parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_service_game_tags, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemServiceGameTagsBinding bind(@NonNull View rootView) {
        // No child lookup is done here: a null root throws NullPointerException with the message
        // rootView, and a root that is not an ImageView throws ClassCastException.
        if (rootView != null) {
            ImageView itemServiceGameTagsIv = (ImageView) rootView;
            return new ItemServiceGameTagsBinding((ImageView) rootView, itemServiceGameTagsIv);
        }
        throw new NullPointerException("rootView");
    }
}
