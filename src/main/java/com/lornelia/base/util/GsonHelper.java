/*
 * Builds one shared Gson instance from a GsonBuilder. The builder gets the four *DefaultAdapter
 * classes for int, long, double and float and writes null fields (serializeNulls). The static initializer
 * runs once per class loader, and getGson hands every caller that same instance.
 */
package com.lornelia.base.util;

import com.lornelia.base.util.gsonadapter.DoubleDefaultAdapter;
import com.lornelia.base.util.gsonadapter.FloatDefaultAdapter;
import com.lornelia.base.util.gsonadapter.IntegerDefaultAdapter;
import com.lornelia.base.util.gsonadapter.LongDefaultAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {

    private static final Gson GSON;

    static {
        GsonBuilder builder = new GsonBuilder();
        // Each adapter is registered for both the boxed and the primitive Class, because
        // Integer.class and int.class are separate keys. Fields declared either way are then
        // covered.
        builder.registerTypeAdapter(Integer.class, new IntegerDefaultAdapter());
        builder.registerTypeAdapter(int.class, new IntegerDefaultAdapter());
        builder.registerTypeAdapter(Long.class, new LongDefaultAdapter());
        builder.registerTypeAdapter(long.class, new LongDefaultAdapter());
        builder.registerTypeAdapter(Double.class, new DoubleDefaultAdapter());
        builder.registerTypeAdapter(double.class, new DoubleDefaultAdapter());
        builder.registerTypeAdapter(Float.class, new FloatDefaultAdapter());
        builder.registerTypeAdapter(float.class, new FloatDefaultAdapter());
        builder.serializeNulls();
        // The instance is built once and stored, so every getGson caller gets the same configured
        // object.
        GSON = builder.create();
    }


    public static Gson getGson() {
        return GSON;
    }
}
