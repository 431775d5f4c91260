/*
 * JSON adapter for Long. On reading, a null or empty q() string gives -1L, and anything else is
 * read through p(). On writing, the value is wrapped in j_2.
 */
package app.gson.adapter;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import ha.g_2;
import ha.j_2;
import ha.k_2;
import ha.l_2;

import java.lang.reflect.Type;

public class LongAdapter implements l_2<Long>, com.google.gson.d_2<Long> {

    @Override
    public Long a(g_2 json, Type typeOfT, com.google.gson.c_2 context) throws JsonParseException {
        if (TextUtils.isEmpty(json.q())) {
            return -1L;
        }
        return json.p();
    }

    @Override
    public g_2 b(Long src, Type typeOfSrc, k_2 context) {
        return new j_2(src);
    }
}
