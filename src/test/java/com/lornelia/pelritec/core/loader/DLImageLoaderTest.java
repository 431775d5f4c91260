/*
 * Checks that DLImageLoader is a singleton that passes image work to whatever IDLImageLoader was
 * last given to init. While null is installed, displayImage throws IllegalStateException. Once a
 * host loader is installed, each call reaches the matching overload with its path, size and
 * callback unchanged. The host here logs every call as a tagged string, so the list shows both
 * which overload ran and the order of calls. The singleton is set back to null at the end because
 * its state outlives the test.
 */
package com.lornelia.pelritec.core.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Image hook: the SDK loads images only through the loader the host app hands to
 * DLImageLoader.init; before that, every load fails with IllegalStateException.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DLImageLoaderTest {

    @Test
    public void loadsGoThroughTheHostLoaderOnlyAfterInit() {
        Context context = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(context);
        // Starts from null, since an earlier test could have left a loader installed in the shared
        // singleton.
        DLImageLoader.getInstance().init(null);
        try {
            DLImageLoader.getInstance().displayImage(view, "http://img/a.png");
            fail("expected IllegalStateException before init");
        } catch (IllegalStateException expected) {
        }

        List<String> calls = new ArrayList<>();
        IDLImageLoader host = new IDLImageLoader() {
            @Override public void displayImage(ImageView v, String path) { calls.add("url:" + path); }
            @Override public void displayImage(ImageView v, String path, int w, int h) { calls.add("sized:" + path); }
            @Override public void displayImage(ImageView v, String path, IDLImageCallback cb) { calls.add("cb:" + path); }
            @Override public void displayImage(ImageView v, String path, int w, int h, IDLImageCallback cb) { calls.add("sizedcb:" + path); }
            @Override public void displayImage(ImageView v, int res) { calls.add("res:" + res); }
            @Override public void displayImage(ImageView v, int res, int w, int h) { calls.add("sizedres:" + res); }
            @Override public void displayGif(ImageView v, int res) { calls.add("gif:" + res); }
            @Override public void displayGifOnce(ImageView v, int res) { calls.add("gifonce:" + res); }
            @Override public void loadAsBitmap(Context c, String url, int w, int h, IDLImageCallback cb) {
                calls.add("bitmap:" + url + ":" + w + "x" + h);
                // Calling onFail(null) right away, on the same thread, lets the test check on
                // return that the caller's own callback object was passed through.
                cb.onFail(null);
            }
        };
        DLImageLoader.getInstance().init(host);
        DLImageLoader.getInstance().displayImage(view, "http://img/a.png");
        List<Throwable> failures = new ArrayList<>();
        DLImageLoader.getInstance().loadAsBitmap(context, "http://img/b.png", 64, 32, new IDLImageCallback() {
            @Override public void onSuccess() { }
            @Override public void onSuccess(String path, android.graphics.Bitmap bitmap) { }
            @Override public void onFail(Throwable throwable) { failures.add(throwable); }
        });

        assertEquals("url:http://img/a.png", calls.get(0));
        // "64x32" shows that width 64 and height 32 reach the host in that order, not swapped.
        assertEquals("bitmap:http://img/b.png:64x32", calls.get(1));
        assertEquals(1, failures.size());
        // The null throwable arrives as is, so the loader neither wraps the failure nor replaces
        // it.
        assertSame(null, failures.get(0));
        // Puts the singleton back in its uninitialized state so later tests see the
        // throw-before-init behaviour.
        DLImageLoader.getInstance().init(null);
    }
}
