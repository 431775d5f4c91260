/*
 * Returns a new NullStringToEmptyAdapter whenever the requested raw type is exactly String, and
 * null for every other type, so only String values are affected.
 */
package com.lornelia.base.util.gsonadapter;

import com.google.gson.d0_2;
import com.google.gson.e0_2;
import com.google.gson.n_2;

import reflect.OnlineUserListToken;
import typeadapter.NullStringToEmptyAdapter;

/**
 * <pre>
 *     desc   : 仅为String类型提供适配器，其他类型返回null
 * </pre>
 */
public class NullStringToEmptyAdapterFactory<T> implements e0_2 {
    @Override
    public final d0_2 a(n_2 gson, OnlineUserListToken type) {
        if (type.getRawType() != String.class) {
            return null;
        }
        return new NullStringToEmptyAdapter();
    }
}
