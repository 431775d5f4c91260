/*
 * Reads the whole response as text, parses it once into CustomStatus, and then decodes the same
 * text again with the adapter for the requested type. The body is closed whether or not decoding
 * succeeds.
 */
package com.core.network.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import okhttp3.ResponseBody
import retrofit2.Converter

/*
 * ResponseBodyConverter 带缓冲流
 */
class CustomGsonResponseBodyConverter<T>(private val gson:Gson, private val adapter:TypeAdapter<T>) : Converter<ResponseBody, T> {
    companion object {
        private const val TAG = "CustomGsonResponseBodyC"
    }


    @Throws(IOException::class)
    override fun convert(value:ResponseBody): T {
        // string() consumes the body and can be called only once, so everything after this works
        // from localStr.
        val localStr = value.string()
        // A reply that does not fit CustomStatus leaves status null; the typed adapter still reads it.
        val status = runCatching { gson.fromJson(localStr, CustomStatus::class.java) }.getOrNull()
        //获取解析类型
        val mediaType = value.contentType()
        val charset = if (mediaType != null) mediaType.charset(StandardCharsets.UTF_8) else StandardCharsets.UTF_8
        val inputStream = ByteArrayInputStream(localStr.toByteArray(charset!!))
        val reader = InputStreamReader(inputStream, charset!!)
        val jsonReader = gson.newJsonReader(reader)

        //注意要关闭，不然会报错
        return try {
            //把对应的type传递进来
            adapter.read(jsonReader)
        } finally {
            // The finally block closes the body even when adapter.read throws.
            value.close()
        }
    }
}
