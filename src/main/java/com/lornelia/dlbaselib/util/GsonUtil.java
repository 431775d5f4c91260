/*
 * Serializes objects with one shared Gson that writes characters such as < and & literally, and
 * returns an empty string if the public gson field is null.
 */
package com.lornelia.dlbaselib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class GsonUtil {

    public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static String ToJsonString(Object obj) {
        String jsonStr = "";

        if (gson != null) {
            jsonStr = gson.toJson(obj);
        }
        return jsonStr;
    }
}
