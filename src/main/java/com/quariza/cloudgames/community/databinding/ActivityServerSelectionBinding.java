/*
 * Binds the server-selection layout, with a LinearLayout root, to a title bar, a refresh TextView
 * and a RecyclerView of servers. inflate creates the view tree from the layout resource and
 * delegates to bind. bind searches the three children by id in order and throws at the first one
 * that is absent, naming its resource.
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

public final class ActivityServerSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppTitleBar appTitleBar;

    /**
     * Typed TextView, so bind accepts any TextView subclass found under btn_refresh.
     */
    @NonNull
    public final TextView btnRefresh;

    @NonNull
    public final RecyclerView rvServers;

    private ActivityServerSelectionBinding(@NonNull LinearLayout rootView, @NonNull AppTitleBar appTitleBar,
            @NonNull TextView btnRefresh, @NonNull RecyclerView rvServers) {
        this.rootView = rootView;
        this.appTitleBar = appTitleBar;
        this.btnRefresh = btnRefresh;
        this.rvServers = rvServers;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityServerSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServerSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is always false here, so attaching happens in one place, the addView
        // below. Passing true with a null parent fails there with an exception.
        View root = inflater.inflate(R.layout.activity_server_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityServerSelectionBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.appTitleBar;
            AppTitleBar appTitleBar = (AppTitleBar) ViewFinder.findChildViewById(id, rootView);
            if (appTitleBar == null) {
                break missingId;
            }

            id = R.id.btn_refresh;
            TextView btnRefresh = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (btnRefresh == null) {
                break missingId;
            }

            id = R.id.rv_servers;
            RecyclerView rvServers = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (rvServers == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a LinearLayout fails with
            // ClassCastException only after all three children were found.
            return new ActivityServerSelectionBinding((LinearLayout) rootView, appTitleBar, btnRefresh, rvServers);
        }
        // getResourceName turns the stored int id into its full resource name, in the form
        // package:id/rv_servers, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
