/*
 * Listener that works on the object in owner, chosen by kind:
 * - 25, the picture gallery (GalleryPresenter): when the system bars show or hide, the toolbar
 *   fades and slides with them over the presenter's animDuration.
 */
package com.google.android.play.core.appupdate;

import androidx.appcompat.widget.Toolbar;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.gallery.GalleryPresenter;

import com.lornelia.base.systemuihelper.SystemUiHelper;

public final class g_2 implements SystemUiHelper.OnVisibilityChangeListener {
    public final Object owner;
    public final int kind;

    public g_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        GalleryPresenter presenter = (GalleryPresenter) owner;
        Toolbar toolbar = presenter.galleryActivity.toolbar;
        // Hidden, the toolbar moves up by its bottom coordinate, so one at the window top leaves
        // the screen while it fades.
        toolbar.animate()
                .alpha(visible ? 1f : 0f)
                .translationY(visible ? 0 : -toolbar.getBottom())
                .setDuration(presenter.animDuration)
                .setInterpolator(new FastOutSlowInInterpolator()).start();
    }
}
