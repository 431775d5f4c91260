/*
 * Project roles of an R8-merged lambda group that R8 parked in the appcompat package (not an
 * appcompat class): an instance is built with a role number, and with the object that role works
 * on in d_3. Role 14 is the key hasher of the SDK's disk cache (DiskLruCache): u(key) turns any
 * caller key into the lower-case hex MD5 the cache accepts as a file name. Role 11 is the exit
 * callback VirtualKeyboardImpl gives the keyboard editor panel: onAction("exit"/"save"/"upload")
 * closes the activity in d_3 that hosts the editor.
 */
package androidx.appcompat.app;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class w_2 {
    /** The role number, fixed at construction. */
    public final int c;
    /** The object the role works on; null for roles built without one. */
    public Object d_3;

    public w_2(int kind) {
        this.c = kind;
    }

    public w_2(Object owner, int kind) {
        this.d_3 = owner;
        this.c = kind;
    }

    /** The cache file name for the key: 32 lower-case hex digits of its UTF-8 MD5. */
    public String u(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5; without it the key is kept as it is.
            return key;
        }
    }

    /** Role 11: the editor finished with the given action; the hosting activity closes. */
    public void onAction(String action) {
        if (c == 11 && d_3 instanceof Activity) {
            ((Activity) d_3).finish();
        }
    }
}
