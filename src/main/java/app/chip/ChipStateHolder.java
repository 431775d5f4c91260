/*
 * Holds the object a listener role works on, chosen by kind: the websocket handler whose frames
 * the background tasks process (22 binary frames for ByteStringTask, 19 text frames for
 * StringTask; both read handler), and the GalleryPresenter that owns a gallery pager (23), where a
 * tap on a picture shows or hides the system bars and the toolbar with them; with kind 25 the
 * same presenter's toolbar fades and slides with the bars when they show or hide.
 */
package app.chip;

import app.floatingmenu.GalleryPagerAdapter;
import androidx.appcompat.widget.Toolbar;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.gallery.GalleryPresenter;

import com.lornelia.base.systemuihelper.SystemUiHelper;

import message.task.BinaryRawListener;
import message.task.TextTaskListener;

public final class ChipStateHolder implements BinaryRawListener, TextTaskListener, GalleryPagerAdapter.TapListener,
        SystemUiHelper.OnVisibilityChangeListener {
    public final Object handler;
    public final int kind;

    public ChipStateHolder(Object handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onTap() {
        ((GalleryPresenter) handler).toolbarController.toggle();
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        GalleryPresenter presenter = (GalleryPresenter) handler;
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
