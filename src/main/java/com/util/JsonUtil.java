package com.util;

import com.google.gson.Gson;

/**
 * JSON text to and from objects through one shared Gson instance (the SDK's keyboard layouts,
 * websocket beans, ad beans and log lines).
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    /** The object as JSON text; null gives "null". */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The object the JSON text describes, as an instance of cls; null or empty text gives null. */
    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
