/*
 * Binds the search screen's layout, rooted in a NestedScrollView, to typed fields: an EditText, a
 * LinearLayout, three RecyclerViews, three TextViews and one plain View. inflate produces the tree
 * from the layout resource and passes its root to bind, which checks the nine children one at a
 * time in a fixed order. The first child not found ends the labelled block, and its id becomes a
 * resource name for the exception message. A caller therefore never receives a binding with a null
 * field.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ActivitySearchBinding implements ViewBinding {
    /**
     * The private root keeps the NestedScrollView type, so getRoot can return it without a cast.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final LinearLayout llBack;

    @NonNull
    public final RecyclerView recyclerAdvert;

    @NonNull
    public final RecyclerView recyclerHistory;

    @NonNull
    public final RecyclerView recyclerPopular;

    @NonNull
    public final TextView tvClear;

    @NonNull
    public final TextView tvPopular;

    @NonNull
    public final TextView tvSearch;

    /**
     * Typed as a plain View because bind stores the found view without casting it to any subclass.
     */
    @NonNull
    public final View viewLin;

    private ActivitySearchBinding(@NonNull NestedScrollView rootView, @NonNull EditText etSearch,
            @NonNull LinearLayout llBack, @NonNull RecyclerView recyclerAdvert, @NonNull RecyclerView recyclerHistory,
            @NonNull RecyclerView recyclerPopular, @NonNull TextView tvClear, @NonNull TextView tvPopular,
            @NonNull TextView tvSearch, @NonNull View viewLin) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.llBack = llBack;
        this.recyclerAdvert = recyclerAdvert;
        this.recyclerHistory = recyclerHistory;
        this.recyclerPopular = recyclerPopular;
        this.tvClear = tvClear;
        this.tvPopular = tvPopular;
        this.tvSearch = tvSearch;
        this.viewLin = viewLin;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can use it for layout params. The attach flag
        // is fixed at false; when asked, addView below does the attaching, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.et_search;
            // Each cast happens before its null check. A null passes through the cast, but a view
            // of another class with this id throws ClassCastException rather than the missing-view
            // error.
            EditText etSearch = (EditText) ViewFinder.findChildViewById(id, rootView);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ll_back;
            LinearLayout llBack = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llBack == null) {
                break missingId;
            }

            id = R.id.recycler_advert;
            RecyclerView recyclerAdvert = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (recyclerAdvert == null) {
                break missingId;
            }

            id = R.id.recycler_history;
            RecyclerView recyclerHistory = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (recyclerHistory == null) {
                break missingId;
            }

            id = R.id.recycler_popular;
            RecyclerView recyclerPopular = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (recyclerPopular == null) {
                break missingId;
            }

            id = R.id.tv_clear;
            TextView tvClear = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvClear == null) {
                break missingId;
            }

            id = R.id.tv_popular;
            TextView tvPopular = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvPopular == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView tvSearch = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.view_lin;
            // Stored without a cast, so a view of any class with the view_lin id satisfies this
            // step.
            View viewLin = ViewFinder.findChildViewById(id, rootView);
            if (viewLin == null) {
                break missingId;
            }

            // The root is cast to NestedScrollView only here, after all children are found, so a
            // root of another type throws ClassCastException at this point.
            return new ActivitySearchBinding((NestedScrollView) rootView, etSearch, llBack, recyclerAdvert,
                    recyclerHistory, recyclerPopular, tvClear, tvPopular, tvSearch, viewLin);
        }
        // id still holds the value set just before the failed lookup. For example, a missing
        // tv_popular after tv_clear succeeded reports tv_popular, not tv_clear.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
