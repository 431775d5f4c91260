/*
 * Binds the settings layout, whose root must be a LinearLayout, to a title bar, a sign-out
 * TextView and a settings RecyclerView. inflate builds the tree from the layout resource and
 * passes the root to bind. bind searches the children by id in a fixed order and throws at the
 * first missing one, giving that id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.AppTitleBar;

public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppTitleBar appTitleBar;

    /**
     * Held as a TextView, so any TextView subclass carrying the btnSignOut id is accepted.
     */
    @NonNull
    public final TextView btnSignOut;

    @NonNull
    public final RecyclerView rvSettings;

    private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull AppTitleBar appTitleBar,
            @NonNull TextView btnSignOut, @NonNull RecyclerView rvSettings) {
        this.rootView = rootView;
        this.appTitleBar = appTitleBar;
        this.btnSignOut = btnSignOut;
        this.rvSettings = rvSettings;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The flag given to the inflater is always false. When attachToParent is true, addView
        // below adds the root, and it throws if parent is null.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // The labelled block lets every failed lookup jump straight to the throw below, with id
        // still naming the missing view. For example, a missing rv_settings leaves id at
        // R.id.rv_settings.
        missingId: {
            id = R.id.appTitleBar;
            AppTitleBar appTitleBar = (AppTitleBar) ViewFinder.findChildViewById(id, rootView);
            if (appTitleBar == null) {
                break missingId;
            }

            id = R.id.btnSignOut;
            TextView btnSignOut = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (btnSignOut == null) {
                break missingId;
            }

            id = R.id.rv_settings;
            RecyclerView rvSettings = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (rvSettings == null) {
                break missingId;
            }

            return new ActivitySettingsBinding((LinearLayout) rootView, appTitleBar, btnSignOut, rvSettings);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
