/*
 * Binds the crash-tip layout, whose root must be a LinearLayout, to typed fields through inflate
 * and bind. The public appTitleBar is the root itself, not a separate child, so only btn_more_info
 * and tv_restart_app are searched by id. If either is missing, bind throws an exception naming it
 * instead of returning an instance.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ActivityProgramCrashTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same LinearLayout as the private root, since bind casts the root into this
     * field.
     */
    @NonNull
    public final LinearLayout appTitleBar;

    @NonNull
    public final Button btnMoreInfo;

    @NonNull
    public final TextView tvRestartApp;

    private ActivityProgramCrashTipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appTitleBar,
            @NonNull Button btnMoreInfo, @NonNull TextView tvRestartApp) {
        this.rootView = rootView;
        this.appTitleBar = appTitleBar;
        this.btnMoreInfo = btnMoreInfo;
        this.tvRestartApp = tvRestartApp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProgramCrashTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProgramCrashTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The attach flag is always false in this call, and the later addView does the attaching.
        // That needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_program_crash_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProgramCrashTipBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            // No id is set for this step because it cannot fail a lookup. id is first assigned
            // just below, before any break can reach the throw.
            LinearLayout appTitleBar = (LinearLayout) rootView;

            id = R.id.btn_more_info;
            Button btnMoreInfo = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnMoreInfo == null) {
                break missingId;
            }

            id = R.id.tv_restart_app;
            TextView tvRestartApp = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvRestartApp == null) {
                break missingId;
            }

            return new ActivityProgramCrashTipBinding((LinearLayout) rootView, appTitleBar, btnMoreInfo,
                    tvRestartApp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
