/*
 * Serializes a value through Gson's JsonWriter into an okio Buffer as UTF-8 and returns it as a
 * JSON RequestBody. The media type and charset are set up for each instance.
 */
package com.core.network.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonWriter
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

/*
 * RequestBodyConverter 带缓冲流
 */
class RequestBodyConverter<T>(var gson:Gson, var adapter:TypeAdapter<T>?) : Converter<T, RequestBody> {
    private val MEDIA_TYPE: MediaType?
    private val UTF_8: Charset

    init {
        // If the media type string fails to parse, this is null and the body carries no content
        // type.
        MEDIA_TYPE = try {
            "application/json; charset=UTF-8".toMediaType()
        } catch (e: IllegalArgumentException) {
            null
        }
        UTF_8 = Charset.forName("UTF-8")
    }

    //对于RequestBody的数据体类型为OkIo的Buffer，本身已经是一个IO数据，因此只需要拿到IO对象的流，进行写操作即可
    override fun convert(value:T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter :JsonWriter = gson.newJsonWriter(writer)
        // A null adapter throws here, when the first request is serialized.
        adapter!!.write(jsonWriter, value)
        // Closing flushes the characters the OutputStreamWriter is holding, so the buffer holds
        // the full JSON before it is read.
        jsonWriter.close()
        return buffer.readByteString(buffer.size).toRequestBody(MEDIA_TYPE)
    }
}
