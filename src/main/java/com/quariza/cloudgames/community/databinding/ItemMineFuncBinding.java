/*
 * Binds the item_mine_func layout, a LinearLayout root holding a dot container, a BGABanner, a
 * title TextView and a ViewPager. Both inflate overloads lead to bind, which looks up the four
 * children by ID and builds the instance only when all of them are present. Otherwise bind throws
 * a NullPointerException naming the first missing ID. Callers then use the public final fields and
 * getRoot.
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
import androidx.viewpager.widget.ViewPager;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.banner.BGABanner;

/**
 * Immutable holder, one instance per inflated or bound view tree.
 */
public final class ItemMineFuncBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llDot;

    @NonNull
    public final BGABanner mineBanner;

    @NonNull
    public final TextView mineTvModuleTitle;

    @NonNull
    public final ViewPager viewpager;

    private ItemMineFuncBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDot,
            @NonNull BGABanner mineBanner, @NonNull TextView mineTvModuleTitle,
            @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.llDot = llDot;
        this.mineBanner = mineBanner;
        this.mineTvModuleTitle = mineTvModuleTitle;
        this.viewpager = viewpager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMineFuncBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have no parent to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMineFuncBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens only after inflation; passing true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.item_mine_func, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMineFuncBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception naming its ID.
        int id;
        // Lookups run in field order: ll_dot, mine_banner, mine_tv_module_title, viewpager. Only
        // the first absent one is reported, even if several are missing.
        missingId: {
            id = R.id.ll_dot;
            LinearLayout llDot = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llDot == null) {
                break missingId;
            }

            id = R.id.mine_banner;
            BGABanner mineBanner = (BGABanner) ViewFinder.findChildViewById(id, rootView);
            if (mineBanner == null) {
                break missingId;
            }

            id = R.id.mine_tv_module_title;
            TextView mineTvModuleTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (mineTvModuleTitle == null) {
                break missingId;
            }

            id = R.id.viewpager;
            // Each cast assumes the view under that ID has the expected class. A mismatch throws
            // ClassCastException rather than the missing-ID exception.
            ViewPager viewpager = (ViewPager) ViewFinder.findChildViewById(id, rootView);
            if (viewpager == null) {
                break missingId;
            }

            return new ItemMineFuncBinding((LinearLayout) rootView, llDot, mineBanner,
                    mineTvModuleTitle, viewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
