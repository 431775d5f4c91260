package com.lornelia.pelritec.core.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.lornelia.base.ActivityMgr;
import com.lornelia.pelritec.core.R;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The screenshot gallery opened with its image list saves the shown image (loaded through the
 * host app's image loader from the CDN stand-in) under DCIM/DLPicture and hands it to the media scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @BeforeClass
    public static void up() {
        StandInHosts.install();
    }

    /** The gallery opens at the second screenshot and its save menu stores that one, not the first: the CDN
     *  stand-in fills each path's image with its own colour (green 64 + bits 8-14, blue 64 + bits 16-22 of
     *  the path's hash). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveMenuStoresTheShownScreenshot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putStringArrayListExtra("extra_image_list", new ArrayList<>(Arrays.asList(
                        "https://cdn.example/shots/1.png", "https://cdn.example/shots/2.png")))
                .putExtra("extra_image_position", 1);
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        GalleryActivity activity = controller.get();
        shadowOf(activity).clickMenuItem(R.id.action_save_image);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "DLPicture");
        long end = System.currentTimeMillis() + 15000;
        while (ShadowMediaScannerConnection.getSavedPaths().isEmpty()) {
            assertTrue("no screenshot saved", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertTrue(saved.getPath(), saved.getParentFile().equals(dir) && saved.length() > 0);
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int pixel = image.getPixel(image.getWidth() - 1, 0);
        int hash = "shots/2.png".hashCode();
        assertEquals(64 + ((hash >> 8) & 0x7f), Color.green(pixel), 4);
        assertEquals(64 + ((hash >> 16) & 0x7f), Color.blue(pixel), 4);
        controller.pause().stop().destroy();
    }

    /** Of two stacked galleries, closing the newer leaves the older as the SDK's current screen. */
    @Test
    public void closingTheNewerOfTwoGalleriesLeavesTheOlderCurrent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putStringArrayListExtra("extra_image_list", new ArrayList<>(Collections.singletonList("https://cdn.example/shots/1.png")));
        ActivityController<GalleryActivity> older = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        Robolectric.buildActivity(GalleryActivity.class, intent).setup().pause().stop().destroy();
        assertSame(older.get(), ActivityMgr.getInstance().getCurrentActiviy());
        older.pause().stop().destroy();
    }
}
