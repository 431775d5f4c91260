/*
 * Converts objects to JSON strings through one shared instance, which a static initializer builds
 * once.
 */
package com.lornelia.dlbaselib.util;

import com.google.gson.n_2;
import com.google.gson.o_2;

public abstract class GsonUtil2 {
    public static final n_2 gson;

    static {
        o_2 builder = new o_2();
        builder.j = false;
        gson = builder.a();
    }

    public static String toJson(Object srcObject){
        n_2 gsonInstance = gson;
        // If the shared instance is null, the method returns an empty string instead of JSON.
        return gsonInstance != null ? gsonInstance.k(srcObject) : "";
    }
}
