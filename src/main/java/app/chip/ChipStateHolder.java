/*
 * Holds the object a listener role works on, chosen by kind: the websocket handler whose frames
 * the background tasks process (22 binary frames for ByteStringTask, 19 text frames for
 * StringTask; both read handler), and the GalleryPresenter that owns a gallery pager (23), where a
 * tap on a picture shows or hides the system bars and the toolbar with them.
 */
package app.chip;

import app.floatingmenu.GalleryPagerAdapter;
import app.gallery.GalleryPresenter;

import message.task.BinaryRawListener;
import message.task.TextTaskListener;

public final class ChipStateHolder implements BinaryRawListener, TextTaskListener, GalleryPagerAdapter.TapListener {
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
}
