/*
 * JSON adapter for Double. On reading, an element whose q() string is null or empty becomes -1.0,
 * and anything else is read through d(). On writing, the value is wrapped in j_2.
 */
package app.gson.adapter;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import ha.g_2;
import ha.j_2;
import ha.k_2;
import ha.l_2;

import java.lang.reflect.Type;

public class DoubleAdapter implements l_2<Double>, com.google.gson.d_2<Double> {

    @Override
    public Double a(g_2 json, Type typeOfT, com.google.gson.c_2 context)
            throws JsonParseException {
        if (TextUtils.isEmpty(json.q())) {
            return -1.0;
        }
        return json.d();
    }

    @Override
    public g_2 b(Double src, Type typeOfSrc, k_2 context) {
        return new j_2(src);
    }
}
