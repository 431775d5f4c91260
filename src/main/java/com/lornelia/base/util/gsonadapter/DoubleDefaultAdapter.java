/*
 * Reads a double field value: when json.q() is null or an empty string the result is -1.0,
 * otherwise json.d() supplies it; b wraps a Double in a new u_2.
 */
package com.lornelia.base.util.gsonadapter;

import android.text.TextUtils;

import com.google.android.material.navigation.l_2;
import com.google.gson.q_2;
import com.google.gson.r_2;
import com.google.gson.u_2;
import com.google.gson.v_2;

/**
 * <pre>
 *      desc   : 当后台传递的double数据类型为空串时，默认赋值为-1
 * </pre>
 */
public class DoubleDefaultAdapter implements v_2, q_2 {
    @Override
    public final Object a(r_2 json, l_2 context) {
        if (TextUtils.isEmpty(json.q())) {
            return -1.0d;
        }
        return json.d();
    }

    @Override
    public final u_2 b(Object obj) {
        Double value = (Double) obj;
        return new u_2(value);
    }

}
