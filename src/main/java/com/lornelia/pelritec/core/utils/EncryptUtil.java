package com.lornelia.pelritec.core.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding, Base64 text) under a key given by name, MD5 hex digests, and the
 * SDK's keyless encrypt/decrypt of request parameters. The key text is used as it is named in the
 * code (placeholders such as "type_drive_secret"); its UTF-8 bytes are zero-padded or cut to 16.
 */
public class EncryptUtil {
    /** Key of the keyless {@link #encrypt(String)} / {@link #decrypt(String)}: a placeholder. */
    private static final String DEFAULT_KEY = "YOUR_ENCRYPT_KEY";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static SecretKeySpec keyOf(String key) {
        byte[] raw = new byte[16];
        byte[] src = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, raw, 0, Math.min(src.length, raw.length));
        return new SecretKeySpec(raw, "AES");
    }

    /** Encrypts content under the key; null when content is null or the cipher fails. */
    public static String encryptAES(String content, String key) {
        if (content == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            byte[] out = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            GSLog.warning("EncryptUtil encryptAES: " + e.getMessage());
            return null;
        }
    }

    /** Decrypts Base64 text made by {@link #encryptAES}; null when it is not such text. */
    public static String decryptAES(String content, String key) {
        if (content == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            byte[] out = cipher.doFinal(Base64.decode(content.trim(), Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            GSLog.warning("EncryptUtil decryptAES: " + e.getMessage());
            return null;
        }
    }

    public static String encrypt(String content) {
        return encryptAES(content, DEFAULT_KEY);
    }

    public static String decrypt(String content) {
        return decryptAES(content, DEFAULT_KEY);
    }

    /** Every value of the map encrypted under secret, keys kept. */
    public static Map<String, String> encryptParams(Map<String, String> params, String secret) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            out.put(e.getKey(), encryptAES(e.getValue(), secret));
        }
        return out;
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String MD5(String content) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
