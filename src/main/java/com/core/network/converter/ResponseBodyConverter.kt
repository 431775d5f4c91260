/*
 * Reads the whole response as text and decodes it with the adapter for the requested type, in the
 * charset declared by the response.
 */
package com.core.network.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.ResponseBody
import retrofit2.Converter

/*
 * ResponseBodyConverter 带缓冲流
 */
class ResponseBodyConverter<T>(private val gson:Gson, private val adapter:TypeAdapter<T>) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T {
        // string() consumes the body once, so decoding works from this copy.
        val response = value.string() //先拿到数据

        //获取解析类型
        val mediaType = value.contentType()
        // Falls back to UTF-8 when there is no content type or it has no charset parameter.
        val charset = if (mediaType != null) mediaType.charset(UTF_8) else UTF_8
        val inputStream = ByteArrayInputStream(response.toByteArray(charset!!))
        val reader = InputStreamReader(inputStream, charset!!)
        val jsonReader = gson.newJsonReader(reader)

        // use closes the body after the read, even when adapter.read throws.
        return value.use {
            //把对应的type传递进来
            adapter.read(jsonReader)
        }
    }

    companion object {
        private val UTF_8 = Charset.forName("UTF-8")
        private const val TAG = "ResponseBodyConverter"
    }
}
