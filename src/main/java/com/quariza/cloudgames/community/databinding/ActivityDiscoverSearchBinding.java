/*
 * Gives typed final fields for the children of the activity_discover_search layout. inflate builds
 * the tree, may add it to a parent, and passes the root to bind. bind casts the root, looks up
 * eight children by ID in a fixed order, and calls the private constructor only when none is null.
 * The root ConstraintLayout doubles as the discoverMain field, and the first missing child ends in
 * a NullPointerException that names its ID.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quariza.cloudgames.community.R;

public final class ActivityDiscoverSearchBinding {
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView and getRoot; bind passes one cast reference for both.
     */
    public final ConstraintLayout discoverMain;

    public final ImageView discoverSearchIvBack;

    /**
     * Found under R.id.et_search. The binding attaches no text or action listeners to it.
     */
    public final EditText etSearch;

    public final LinearLayout llBack;

    public final TabLayout mTabLayout;

    public final TextView mTvSort;

    /**
     * A ViewPager2 found under R.id.mViewpager. No adapter is set here, and nothing links it to
     * mTabLayout.
     */
    public final ViewPager2 mViewpager;

    public final RelativeLayout rlTitle;

    public final TextView tvSearch;

    /**
     * Private, so every argument has passed bind's null checks; the order must match bind's call
     * exactly.
     */
    private ActivityDiscoverSearchBinding(ConstraintLayout rootView,
            ConstraintLayout discoverMain, ImageView discoverSearchIvBack,
            EditText etSearch, LinearLayout llBack,
            TabLayout mTabLayout, TextView mTvSort,
            ViewPager2 mViewpager, RelativeLayout rlTitle,
            TextView tvSearch) {
        this.rootView = rootView;
        this.discoverMain = discoverMain;
        this.discoverSearchIvBack = discoverSearchIvBack;
        this.etSearch = etSearch;
        this.llBack = llBack;
        this.mTabLayout = mTabLayout;
        this.mTvSort = mTvSort;
        this.mViewpager = mViewpager;
        this.rlTitle = rlTitle;
        this.tvSearch = tvSearch;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityDiscoverSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDiscoverSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so root is the layout's own ConstraintLayout rather than the
        // parent, while a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_discover_search, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDiscoverSearchBinding bind(View rootView) {
        // The cast happens before any lookup and before id is assigned, so a root of another class
        // fails with ClassCastException ahead of every check.
        ConstraintLayout discoverMain = (ConstraintLayout) rootView;
        int id;
        id = R.id.discover_search_iv_back;
        ImageView discoverSearchIvBack = (ImageView) ViewFinder.findRequiredView(id, rootView);
        if (discoverSearchIvBack != null) {
            id = R.id.et_search;
            EditText etSearch = (EditText) ViewFinder.findRequiredView(id, rootView);
            if (etSearch != null) {
                id = R.id.ll_back;
                LinearLayout llBack = (LinearLayout) ViewFinder.findRequiredView(id, rootView);
                if (llBack != null) {
                    id = R.id.mTabLayout;
                    TabLayout mTabLayout = (TabLayout) ViewFinder.findRequiredView(id, rootView);
                    if (mTabLayout != null) {
                        id = R.id.mTvSort;
                        TextView mTvSort = (TextView) ViewFinder.findRequiredView(id, rootView);
                        if (mTvSort != null) {
                            id = R.id.mViewpager;
                            ViewPager2 mViewpager = (ViewPager2) ViewFinder.findRequiredView(id, rootView);
                            if (mViewpager != null) {
                                id = R.id.rl_title;
                                RelativeLayout rlTitle = (RelativeLayout) ViewFinder.findRequiredView(id, rootView);
                                if (rlTitle != null) {
                                    id = R.id.tv_search;
                                    TextView tvSearch = (TextView) ViewFinder.findRequiredView(id, rootView);
                                    if (tvSearch != null) {
                                        // rootView and discoverMain receive the same cast
                                        // reference.
                                        return new ActivityDiscoverSearchBinding(discoverMain,
                                                discoverMain, discoverSearchIvBack, etSearch, llBack, mTabLayout,
                                                mTvSort, mViewpager, rlTitle, tvSearch);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last ID tried. For example, a missing tv_search leaves id at R.id.tv_search
        // after seven checks passed, and its resource name completes the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
