/*
 * Checks how IdentityManager keeps one install id across init calls. init writes a 36-character id
 * to the private file "uniqued", and getUniqueId returns the MD5 of that text. A second init must
 * reuse the file, while a file cut short gets a fresh id written over it and hasUniqueId cleared.
 * IdentityManager's static state carries over between the calls, so their order matters.
 */
package com.lornelia.pelritec.core.computers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lornelia.pelritec.core.utils.EncryptUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Identity (PelriTecInit.init runs IdentityManager.init): the install id is a UUID kept in a
 * private file and exposed as its MD5; a truncated file gets a new id written over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentityManagerTest {

    @Test
    public void keepsTheStoredIdAndReplacesATruncatedOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IdentityManager.init(context);
        File file = context.getFileStreamPath("uniqued");
        String stored = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // 36 characters is the length of a UUID in text form (32 hex digits and 4 hyphens), so the
        // file holds the raw id and not its hash.
        assertEquals(36, stored.length());
        assertEquals(EncryptUtil.MD5(stored), IdentityManager.getUniqueId());
        // A second init on the same context must read the existing file instead of making a new
        // id, so the hash has to match the first one exactly.
        IdentityManager.init(context);
        assertEquals(EncryptUtil.MD5(stored), IdentityManager.getUniqueId());

        // Overwriting the file with "short" (5 characters) gives init content it must reject by
        // length.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("short".getBytes(StandardCharsets.UTF_8));
        }
        // Setting the flag to true first means the later assertFalse shows that the rewrite path
        // clears it, not that it was already false.
        IdentityManager.hasUniqueId = true;
        IdentityManager.init(context);
        String rewritten = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertEquals(36, rewritten.length());
        assertNotEquals(stored, rewritten);
        assertEquals(EncryptUtil.MD5(rewritten), IdentityManager.getUniqueId());
        assertFalse(IdentityManager.hasUniqueId);
        // 32 lowercase hex digits is the length of an MD5 digest, so getDeviceId must return a
        // hash and not the raw id.
        assertTrue(IdentityManager.getDeviceId(context).matches("[0-9a-f]{32}"));
    }
}
