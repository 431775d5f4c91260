package com.util;

import com.lornelia.pelritec.core.utils.EncryptUtil;

/**
 * AES text of the "G" socket's binary frames, with the SDK's keyless AES
 * ({@link EncryptUtil#encrypt(String)}, Base64 text).
 */
public class WebSocketAESUtil {
    public static String encryptAES(String message) {
        return EncryptUtil.encrypt(message);
    }

    /** The message of AES text made by {@link #encryptAES(String)}; null when it is not such text. */
    public static String decryptAES(String text) {
        return EncryptUtil.decrypt(text);
    }
}
