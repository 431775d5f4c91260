/*
 * Reads a long field value: when json.getAsString() is null or empty the result is -1L, otherwise json.getAsLong()
 * supplies it; serialize wraps a Long in a new JsonPrimitive.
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

public class LongDefaultAdapter implements JsonSerializer<Object>, JsonDeserializer<Object> {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (TextUtils.isEmpty(json.getAsString())) {
            return -1L;
        }
        return json.getAsLong();
    }

    @Override
    public final JsonElement serialize(Object obj, Type typeOfSrc, JsonSerializationContext context) {
        Long value = (Long) obj;
        return new JsonPrimitive(value);
    }

}
