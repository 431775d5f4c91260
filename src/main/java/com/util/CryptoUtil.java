package com.util;

import com.lornelia.pelritec.core.utils.EncryptUtil;

/**
 * Encrypts and decrypts the JSON text of the push socket's binary frames with the SDK's keyless
 * AES ({@link EncryptUtil#encrypt(String)}, Base64 text).
 */
public class CryptoUtil {
    /** The text encrypted as Base64; null when the text is null or the cipher fails. */
    public static String encrypt(String text) {
        return EncryptUtil.encrypt(text);
    }

    /** The plain text of Base64 text made by {@link #encrypt(String)}; null when it is not such text. */
    public static String decrypt(String text) {
        return EncryptUtil.decrypt(text);
    }
}
