/*
 * Binds the item_mine_module_gridview layout, a RelativeLayout holding two ImageViews and a
 * TextView. bind resolves the children in the order imageView, iv_point, textView and constructs
 * the instance only if all three are found. The inflate overloads just create the tree first. Each
 * instance refers to one view tree and holds no other state.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariza.cloudgames.community.R;

public final class ItemMineModuleGridviewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView ivPoint;

    @NonNull
    public final TextView textView;

    private ItemMineModuleGridviewBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imageView, @NonNull ImageView ivPoint, @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.ivPoint = ivPoint;
        this.textView = textView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMineModuleGridviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMineModuleGridviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only. Attaching is a separate addView call that needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_mine_module_gridview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMineModuleGridviewBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception naming its ID.
        int id;
        // id is reassigned before each lookup so that, after a break, it identifies the view that
        // was not found. For a tree lacking iv_point, id equals R.id.iv_point when control reaches
        // the exception.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.iv_point;
            ImageView ivPoint = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivPoint == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (textView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all lookups succeed.
            return new ItemMineModuleGridviewBinding((RelativeLayout) rootView, imageView, ivPoint,
                    textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
