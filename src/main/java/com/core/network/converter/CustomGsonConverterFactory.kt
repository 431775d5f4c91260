/*
 * Retrofit factory that asks Gson for a TypeAdapter for each requested type and wraps it in
 * CustomGsonRequestBodyConverter or CustomGsonResponseBodyConverter. Instances are made only
 * through create, which falls back to a new Gson.
 */
package com.core.network.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.RequestBody
import retrofit2.Converter
import retrofit2.Retrofit

/*
 * Converter
 */
class CustomGsonConverterFactory private constructor(private val gson:Gson?) : Converter.Factory() {
    /**
     * Failing fast on a null gson lets both converter methods use gson!! without further checks.
     */
    init {
        if (gson == null) {
            throw NullPointerException("gson == null")
        }
    }

    override fun requestBodyConverter(
        type: Type?,
        parameterAnnotations: Array<Annotation>?,
        methodAnnotations: Array<Annotation>?,
        retrofit: Retrofit?,
    ): Converter<*, RequestBody> {
        //拿到我们传递进来的type
        val adapter = gson!!.getAdapter(TypeToken.get(type!!))
        return CustomGsonRequestBodyConverter(gson, adapter)
    }

    override fun responseBodyConverter(
        type: Type?,
        annotations: Array<Annotation>?,
        retrofit: Retrofit?,
    ): CustomGsonResponseBodyConverter<*> {
        val adapter = gson!!.getAdapter(TypeToken.get(type!!))
        return CustomGsonResponseBodyConverter(gson, adapter)
    }
    companion object {
        /**
         * JvmOverloads gives Java callers both create() and create(Gson).
         */
        @JvmOverloads
        fun create(gson:Gson = Gson()): CustomGsonConverterFactory {
            return CustomGsonConverterFactory(gson)
        }
    }
}
