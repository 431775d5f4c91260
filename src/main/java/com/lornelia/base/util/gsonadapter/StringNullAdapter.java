/*
 * Gson String adapter that reads JSON null as an empty string but writes a null String as JSON
 * null.
 */
package com.lornelia.base.util.gsonadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import lombok.SneakyThrows;

public class StringNullAdapter extends TypeAdapter<String> {
    @Override
    @SneakyThrows
    public String read(JsonReader reader) {
        // 遇到空的时候,转换为""
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader stays on it and the next read fails.
            reader.nextNull();

            return "";
        }
        // Gson's nextString also accepts a number token and returns its text.
        return reader.nextString();
    }

    @Override
    @SneakyThrows
    public void write(JsonWriter writer, String value){
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value);
    }
}
