/*
 * Converts objects to JSON strings through one shared instance, which a static initializer builds
 * once.
 */
package com.lornelia.dlbaselib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class GsonUtil2 {
    public static final Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        gson = builder.create();
    }

    public static String toJson(Object srcObject){
        Gson gsonInstance = gson;
        // If the shared instance is null, the method returns an empty string instead of JSON.
        return gsonInstance != null ? gsonInstance.toJson(srcObject) : "";
    }
}
