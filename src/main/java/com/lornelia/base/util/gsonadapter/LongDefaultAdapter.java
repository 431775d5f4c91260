/*
 * Reads a long field value: when json.q() is null or empty the result is -1L, otherwise json.o()
 * supplies it; b wraps a Long in a new u_2.
 */
package com.lornelia.base.util.gsonadapter;

import android.text.TextUtils;

import com.google.android.material.navigation.l_2;
import com.google.gson.q_2;
import com.google.gson.r_2;
import com.google.gson.u_2;
import com.google.gson.v_2;

public class LongDefaultAdapter implements v_2, q_2 {
    @Override
    public final Object a(r_2 json, l_2 context) {
        if (TextUtils.isEmpty(json.q())) {
            return -1L;
        }
        return json.o();
    }

    @Override
    public final u_2 b(Object obj) {
        Long value = (Long) obj;
        return new u_2(value);
    }

}
