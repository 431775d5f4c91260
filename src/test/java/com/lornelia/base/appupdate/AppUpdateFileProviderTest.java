/*
 * Registers the app-update file provider under its authority in Robolectric, writes a small file
 * into the app's cache directory, and checks that FileProvider turns it into a content URI. A
 * query on that URI must return the file's name and byte length. The provider has to be created
 * before the query, because the content resolver routes the query to the registered provider by
 * its authority.
 */
package com.lornelia.base.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The downloaded update APK is handed to the installer through the SDK's
 * AppUpdateFileProvider declared in the manifest; the content URI names the file and its size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdateFileProviderTest {
    /**
     * Must match the authority given to the provider at creation, because getUriForFile and the
     * resolver query both look the provider up by this string.
     */
    private static final String AUTHORITY = "com.quariza.cloudgames.community.appupdate.fileprovider";

    @Test
    public void updateApkIsServedThroughContentUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.grantUriPermissions = true;
        // grantUriPermissions is set because FileProvider refuses a ProviderInfo without it.
        Robolectric.buildContentProvider(AppUpdateFileProvider.class).create(info);

        File apk = new File(context.getCacheDir(), "update.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Four bytes are written, so the SIZE column checked below must read 4.
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
        assertEquals("content", uri.getScheme());
        assertEquals(AUTHORITY, uri.getAuthority());
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            assertNotNull(c);
            assertEquals(true, c.moveToFirst());
            // FileProvider reports DISPLAY_NAME from the file's own name rather than from the URI
            // path.
            assertEquals("update.apk", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(4, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
