/*
 * Builds a typed holder for the notification screen's layout. inflate turns the layout resource
 * into a view tree and hands its root to bind, which looks up each required child by id and stores
 * it in a final field. The root must be a LinearLayout. It is stored twice: as the private root
 * returned by getRoot, and as the public llMain. Any required child that cannot be found stops
 * binding with an exception naming that id, so no half-filled instance is ever returned.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.AppTitleBar;

public final class ActivityNotificationBinding implements ViewBinding {
    /**
     * Kept private so callers reach the root only through getRoot, which returns it as a
     * LinearLayout rather than a plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppTitleBar appTitleBar;

    @NonNull
    public final ImageView ivAllow;

    @NonNull
    public final LinearLayout llMain;

    @NonNull
    public final RecyclerView recy;

    @NonNull
    public final RelativeLayout rlAllow;

    private ActivityNotificationBinding(@NonNull LinearLayout rootView, @NonNull AppTitleBar appTitleBar,
            @NonNull ImageView ivAllow, @NonNull LinearLayout llMain, @NonNull RecyclerView recy,
            @NonNull RelativeLayout rlAllow) {
        this.rootView = rootView;
        this.appTitleBar = appTitleBar;
        this.ivAllow = ivAllow;
        this.llMain = llMain;
        this.recy = recy;
        this.rlAllow = rlAllow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach flag, so the inflater has no parent to build layout
        // params from, and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is handed over only for layout params, and the attach flag is always false
        // here. Attaching happens below through addView, so passing true with a null parent throws
        // there.
        View root = inflater.inflate(R.layout.activity_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.appTitleBar;
            AppTitleBar appTitleBar = (AppTitleBar) ViewFinder.findChildViewById(id, rootView);
            if (appTitleBar == null) {
                break missingId;
            }

            id = R.id.iv_allow;
            ImageView ivAllow = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivAllow == null) {
                break missingId;
            }

            LinearLayout llMain = (LinearLayout) rootView;

            id = R.id.recy;
            RecyclerView recy = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (recy == null) {
                break missingId;
            }

            id = R.id.rl_allow;
            RelativeLayout rlAllow = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (rlAllow == null) {
                break missingId;
            }

            return new ActivityNotificationBinding((LinearLayout) rootView, appTitleBar, ivAllow, llMain, recy,
                    rlAllow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
