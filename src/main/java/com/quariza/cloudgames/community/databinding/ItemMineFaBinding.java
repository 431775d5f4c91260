/*
 * Wraps the item_mine_fa layout, whose root is itself the single RoundImageView, so no child
 * lookup is needed. inflate produces the view and bind casts it, and the same object is stored as
 * both rootView and itemIvFa.
 */
package com.quariza.cloudgames.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.system.RoundImageView;

public final class ItemMineFaBinding {
    @NonNull
    private final RoundImageView rootView;

    @NonNull
    public final RoundImageView itemIvFa;

    private ItemMineFaBinding(@NonNull RoundImageView rootView, @NonNull RoundImageView itemIvFa) {
        this.rootView = rootView;
        this.itemIvFa = itemIvFa;
    }

    @NonNull
    public RoundImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMineFaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMineFaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent. parent is still passed when not attaching,
        // so layout params are built for it.
        View root = inflater.inflate(R.layout.item_mine_fa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMineFaBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookup: the root is cast once and reused. A root of any other type throws
        // ClassCastException here.
        RoundImageView itemIvFa = (RoundImageView) rootView;

        return new ItemMineFaBinding((RoundImageView) rootView, itemIvFa);
    }
}
