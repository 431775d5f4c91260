/*
 * Retrofit factory that wraps Gson type adapters in ResponseBodyConverter and
 * RequestBodyConverter. create checks for a null Gson, but the public constructor accepts one, and
 * the converter methods then fail on gson!!.
 */
package com.core.network.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

class GsonConvertAdapter(gson: Gson?) : Converter.Factory() {
    //创建Gson对象
    private var gson: Gson? = null

    override fun responseBodyConverter(
        type: Type?,
        annotations: Array<Annotation>?,
        retrofit: Retrofit?,
    ): ResponseBodyConverter<*> {
        //拿到我们传递进来的type
        val adapter = gson?.getAdapter(TypeToken.get(type))!!
        // A null gson throws here or in the line above, so the converter never receives a missing
        // adapter.
        return ResponseBodyConverter(gson!!, adapter)
    }

    override fun requestBodyConverter(
        type: Type?,
        parameterAnnotations: Array<Annotation>?,
        methodAnnotations: Array<Annotation>?,
        retrofit: Retrofit?,
    ): RequestBodyConverter<*> {
        //拿到我们传递进来的type
        val adapter = gson?.getAdapter(TypeToken.get(type))
        // The adapter is non-null whenever gson is, and when gson is null, gson!! throws before
        // the converter is built.
        return RequestBodyConverter(gson!!, adapter)
    }

    companion object {
        /**
         * Builds the factory with a default Gson.
         */
        fun create(): GsonConvertAdapter {
            return create(Gson())
        }
        fun create(gson: Gson?): GsonConvertAdapter {
            if (gson == null) {
                throw NullPointerException("gson == null")
            }
            return GsonConvertAdapter(gson)
        }
    }

    /**
     * Initializers run in declaration order, so this assignment overrides the null set above;
     * moved before the field, it would be reset to null.
     */
    init {
        this.gson = gson
    }
}
