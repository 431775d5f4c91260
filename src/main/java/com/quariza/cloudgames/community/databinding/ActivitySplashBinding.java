/*
 * Binds the splash layout, whose root must be a FrameLayout, to its single SVGAImageView from the
 * svgaplayer library. inflate builds the view tree, and bind looks up svga_img, throwing with that
 * resource name if it is absent. A returned binding therefore always carries that view.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SVGAImageView svgaImg;

    /**
     * Private so instances come only from bind, which checks the child before calling here.
     */
    private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull SVGAImageView svgaImg) {
        this.rootView = rootView;
        this.svgaImg = svgaImg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The attach flag stays false in the inflate call. addView below attaches the root when
        // requested and throws if parent is null.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.svga_img;
            SVGAImageView svgaImg = (SVGAImageView) ViewFinder.findChildViewById(id, rootView);
            if (svgaImg == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after svga_img is found, so a root of another type
            // throws ClassCastException here.
            return new ActivitySplashBinding((FrameLayout) rootView, svgaImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
