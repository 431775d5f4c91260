package com.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text of the IP-client socket's messages: encode turns the UTF-8 message into one line of
 * Base64, decode turns such text back into the message.
 */
public class MessageCodec {
    public static String encode(String message) {
        if (message == null) {
            return "";
        }
        return Base64.encodeToString(message.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The message of the Base64 text; null when the text is null or not Base64. */
    public static String decode(String base64Str) {
        if (base64Str == null) {
            return null;
        }
        try {
            return new String(Base64.decode(base64Str.trim(), Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
