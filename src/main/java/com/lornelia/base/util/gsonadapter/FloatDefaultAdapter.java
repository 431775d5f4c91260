/*
 * Reads a float field value: when json.getAsString() is null or an empty string the result is -1f, otherwise
 * json.getAsFloat() supplies it; serialize wraps a Float in a new JsonPrimitive.
 */
package com.lornelia.base.util.gsonadapter;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * <pre>
 *      desc   : 当后台传递的float数据类型为空串时，默认赋值为-1
 * </pre>
 */
public class FloatDefaultAdapter implements JsonSerializer<Object>, JsonDeserializer<Object> {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (TextUtils.isEmpty(json.getAsString())) {
            return -1f;
        }
        return json.getAsFloat();
    }

    @Override
    public final JsonElement serialize(Object obj, Type typeOfSrc, JsonSerializationContext context) {
        Float value = (Float) obj;
        return new JsonPrimitive(value);
    }
}
