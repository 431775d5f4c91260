/*
 * Binds the home discount section, a FrameLayout containing a blur view, a list and two text
 * views, to final fields. Inflation always routes through bind. bind looks up the four children in
 * order and builds the binding only when all of them exist. Otherwise it throws, naming the id it
 * failed on.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.blurview.RealtimeBlurView;

public final class MergeHomeDiscountBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RealtimeBlurView blurUpD;

    @NonNull
    public final RecyclerView recyclerDisView;

    @NonNull
    public final TextView tvDisTitle;

    @NonNull
    public final TextView tvPercentage;

    /**
     * The constructor is private, so instances come only from bind, after every view has been
     * found.
     */
    private MergeHomeDiscountBinding(@NonNull FrameLayout rootView, @NonNull RealtimeBlurView blurUpD,
            @NonNull RecyclerView recyclerDisView, @NonNull TextView tvDisTitle,
            @NonNull TextView tvPercentage) {
        this.rootView = rootView;
        this.blurUpD = blurUpD;
        this.recyclerDisView = recyclerDisView;
        this.tvDisTitle = tvDisTitle;
        this.tvPercentage = tvPercentage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MergeHomeDiscountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MergeHomeDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is kept false so the layout's root FrameLayout is returned and searched by
        // bind; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.merge_home_discount, parent, false);
        if (attachToParent) {
            // Attaching is a separate step; attachToParent true expects a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MergeHomeDiscountBinding bind(@NonNull View rootView) {
        int id;
        // The ids use underscores, such as blur_up_d, while the fields use camel case. A null
        // result breaks out with id still set; for example, a missing tv_dis_title leaves id equal
        // to R.id.tv_dis_title, and tv_percentage is then never looked up.
        missingId: {
            id = R.id.blur_up_d;
            RealtimeBlurView blurUpD = (RealtimeBlurView) ViewFinder.findChildViewById(id, rootView);
            if (blurUpD == null) {
                break missingId;
            }

            id = R.id.recycler_dis_view;
            RecyclerView recyclerDisView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (recyclerDisView == null) {
                break missingId;
            }

            id = R.id.tv_dis_title;
            TextView tvDisTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvDisTitle == null) {
                break missingId;
            }

            id = R.id.tv_percentage;
            TextView tvPercentage = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvPercentage == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a FrameLayout.
            return new MergeHomeDiscountBinding((FrameLayout) rootView, blurUpD, recyclerDisView, tvDisTitle,
                    tvPercentage);
        }
        // The missing id is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
