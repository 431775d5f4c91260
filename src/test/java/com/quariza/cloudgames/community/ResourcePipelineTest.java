/*
 * Reads the pin file from the module directory and matches each public entry with a regex. For
 * each match it checks that the pinned hex id resolves to that name and type in the running
 * resources, and, when R has a matching field, that the field holds the same id. The final count
 * fails the test if the regex matched nothing, which would otherwise pass with no checks.
 */
package com.quariza.cloudgames.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Every id that res/values/public.xml pins is the one R.java names, and resolves to that resource. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void pinnedIdsResolveToTheirResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pins = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
        Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"([\\w.]+)\" id=\"0x([0-9a-f]+)\"/>").matcher(pins);
        int checked = 0;
        while (m.find()) {
            // Parsed as a long, then narrowed: Integer.parseInt throws on hex above 0x7fffffff,
            // and the cast keeps the same bit pattern.
            int id = (int) Long.parseLong(m.group(3), 16);
            assertEquals(m.group(2), res.getResourceEntryName(id));
            assertEquals(m.group(1), res.getResourceTypeName(id));
            // R field names use underscores where resource names have dots, e.g. the name
            // Theme.App becomes the field Theme_App; a missing class or field yields null and
            // skips that comparison.
            Field field = rField(m.group(1), m.group(2).replace('.', '_'));
            if (field != null) {
                assertEquals(m.group(1) + "/" + m.group(2), id, field.getInt(null));
            }
            checked++;
        }
        assertTrue(checked > 0);
        assertEquals("string", res.getResourceTypeName(R.string.app_name));
    }

    private static Field rField(String type, String name) {
        try {
            return Class.forName("com.quariza.cloudgames.community.R$" + type).getField(name);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
