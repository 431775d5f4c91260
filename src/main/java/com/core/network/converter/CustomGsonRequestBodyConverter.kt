/*
 * Serializes a value through Gson's JsonWriter into an okio Buffer as UTF-8, then wraps the bytes
 * as a JSON RequestBody.
 */
package com.core.network.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

/*
 * RequestBodyConverter 带缓冲流
 */
class CustomGsonRequestBodyConverter<T>(private val gson:Gson, private val adapter:TypeAdapter<T>) : Converter<T, RequestBody> {
    companion object {
        /**
         * If the media type string fails to parse, this stays null and the body is sent without a
         * content type.
         */
        private val MEDIA_TYPE = try {
            "application/json; charset=UTF-8".toMediaType()
        } catch (e: IllegalArgumentException) {
            null
        }
        private val UTF_8 = Charset.forName("UTF-8")
    }

    //对于RequestBody的数据体类型为OkIo的Buffer，本身已经是一个IO数据，因此只需要拿到IO对象的流，进行写操作即可
    @Throws(IOException::class)
    override fun convert(value:T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the characters the OutputStreamWriter is holding into the buffer; read
        // before this, the body could be cut short.
        jsonWriter.close()

        // All the buffered bytes are taken at once, so the body is a fixed byte string.
        return buffer.readByteString(buffer.size).toRequestBody(MEDIA_TYPE)
    }
}
