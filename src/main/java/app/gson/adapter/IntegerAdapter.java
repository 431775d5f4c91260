/*
 * JSON adapter for Integer. Reading checks q() first, and TextUtils.isEmpty also treats null as
 * empty, giving -1; otherwise i() supplies the value. Writing wraps the number in j_2.
 */
package app.gson.adapter;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import ha.g_2;
import ha.j_2;
import ha.k_2;
import ha.l_2;

import java.lang.reflect.Type;

/**
 * 空字符串解析为 -1
 */
public class IntegerAdapter implements l_2<Integer>, com.google.gson.d_2<Integer> {

    @Override
    public Integer a(g_2 json, Type typeOfT, com.google.gson.c_2 context)
            throws JsonParseException {
        if (TextUtils.isEmpty(json.q())) {
            return -1;
        }
        return json.i();
    }

    @Override
    public g_2 b(Integer src, Type typeOfSrc, k_2 context) {
        return new j_2(src);
    }
}
