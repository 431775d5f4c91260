/*
 * Builds one shared n_2 instance from an o_2 builder. The builder gets the four *DefaultAdapter
 * classes for int, long, double and float and has its g field set to true. The static initializer
 * runs once per class loader, and getGson hands every caller that same instance.
 */
package com.lornelia.base.util;

import com.lornelia.base.util.gsonadapter.DoubleDefaultAdapter;
import com.lornelia.base.util.gsonadapter.FloatDefaultAdapter;
import com.lornelia.base.util.gsonadapter.IntegerDefaultAdapter;
import com.lornelia.base.util.gsonadapter.LongDefaultAdapter;
import com.google.gson.n_2;
import com.google.gson.o_2;

public class GsonHelper {

    private static final n_2 GSON;

    static {
        o_2 builder = new o_2();
        // Each adapter is registered for both the boxed and the primitive Class, because
        // Integer.class and int.class are separate keys. Fields declared either way are then
        // covered.
        builder.b(Integer.class, new IntegerDefaultAdapter());
        builder.b(int.class, new IntegerDefaultAdapter());
        builder.b(Long.class, new LongDefaultAdapter());
        builder.b(long.class, new LongDefaultAdapter());
        builder.b(Double.class, new DoubleDefaultAdapter());
        builder.b(double.class, new DoubleDefaultAdapter());
        builder.b(Float.class, new FloatDefaultAdapter());
        builder.b(float.class, new FloatDefaultAdapter());
        builder.g = true;
        // The instance is built once and stored, so every getGson caller gets the same configured
        // object.
        GSON = builder.a();
    }


    public static n_2 getGson() {
        return GSON;
    }
}
