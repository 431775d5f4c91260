/*
 * Collects request parameters as string pairs in one mutable map, signs them, and hands them out
 * as a map, an encrypted map or a multipart body. Callers start from newBuild, chain addParams,
 * addUName or addTourists, and finish with build, build(secret) or buildMultipartBody. Each
 * finishing call first runs addAuth, which adds an "auth" entry computed from everything already
 * in the map. Any parameter added after that point is therefore not covered by the signature.
 */
package com.quariza.cloudgames.community.components.net

import android.text.TextUtils
import com.lornelia.dlbaselib.util.GsonUtil2
import com.core.lib.utils.SPUtils
import com.quariza.cloudgames.community.components.utils.UserInfoCache
import app.util2.GeneralUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.Arrays

class ParamsBuild private constructor() {
    /**
     * This single map is shared by every method. The finishing calls add "auth" to it, and
     * build(secret) replaces its contents.
     */
    private val mParams: MutableMap<String?, String?> = HashMap()

    /**
     * Returns the live map without adding auth. Later addParams calls change what was returned.
     */
    fun getParams(): MutableMap<String?, String?> {
        return mParams
    }

    /**
     * 添加一个Map;
     */
    fun addMap(map: Map<String?, String?>): ParamsBuild {
        mParams.putAll(map)
        return this
    }

    /**
     * 添加key-value，当value仅为String、Int、Double、Long、Float类型时，才会取添加。
     */
    fun addParams(key: String?, value: Any?): ParamsBuild {
        // Any other type is dropped without error, including null and Boolean. For example, a null
        // SPUtils lookup or addParams("x", true) adds no key.
        if (value is String || value is Int || value is Double || value is Long || value is Float) {
            mParams[key] = value.toString()
        }
        return this
    }

    fun addUName(): ParamsBuild {
        // Visitors send the stored tourist name as uname, and every other user type sends the
        // stored phone number.
        if (UserInfoCache.getUserType() == "visitor") {
            addParams(
                "uname",
                SPUtils.get("tourists_uname", "") as String?
            )
        } else {
            addParams(
                "uname",
                SPUtils.get("UserPhoneNum", "") as String?
            )
        }
        return this
    }

    /**
     * 游客;
     */
    fun addTourists(): ParamsBuild {
        addParams("tourists", if (UserInfoCache.getUserType() == "visitor") "1" else "0")
        return this
    }

    /**
     * 直接获取处理好的map;
     */
    fun build(): Map<String?, String?> {
        // addAuth signs whatever is in the map, including an "auth" entry left by an earlier call,
        // so a second build gives a different signature.
        addAuth()
        return mParams
    }

    val params: Map<String?, String?>
        /**
         * Without the JvmName, this property's getter would clash on the JVM with the getParams()
         * function. Both return the same live map.
         */
        @JvmName("paramsView") get() = mParams

    fun build(secret: String?): Map<String?, String?> {
        addAuth()
        // A null or empty secret returns the signed plain map.
        if (TextUtils.isEmpty(secret)) {
            return mParams
        }
        // params is the builder's own map, so the clear() below also wipes the builder's state.
        val params = mParams
        try {
            val json = GsonUtil2.toJson(params)
            // Serialization happens before clear(), so the JSON holds the original pairs together
            // with auth.
            params.clear()
            params["en_w"] = GeneralUtils.md5Hex("AES2")
            // Only these two secrets produce a "data" entry; any other secret leaves just "en_w".
            if (secret == "officalNetworkSecret") {
                params["data"] = GeneralUtils.encrypt(
                    json,
                    "officalNetworkSecret"
                )
            } else if (secret == "totalControlSecret") {
                params["data"] = GeneralUtils.encrypt(
                    json,
                    "totalControlSecret"
                )
            }
        } catch (e: Exception) {
            // On an exception the map is returned as it stands at that moment. A failure after
            // clear() leaves it without the original pairs.
            val msg = e.message
        }
        return params
    }

    // Signs the parameters: md5 of the key-sorted "key=value" pairs followed by a salt, stored under "auth".
    private fun addAuth() {
        // An empty map gets no "auth" entry.
        if (mParams.isEmpty()) return
        val mapSize = mParams.size
        val keyArray = arrayOfNulls<String>(mapSize)
        mParams.keys.toTypedArray().copyInto(keyArray)
        // Sorting makes the signature independent of map order. For example, {b=2, a=1} is signed
        // as "a=1b=2" followed by the salt, and a null value appears as "null".
        Arrays.sort(keyArray)
        val sb = StringBuilder()
        for (j in 0 until mapSize) {
            val key = keyArray[j]
            val value = mParams[key]
            sb.append("$key=$value")
        }
        sb.append("YOUR_AUTH_SALT")
        val md5Hex = GeneralUtils.md5Hex(sb.toString())
        // This overwrites any earlier "auth" entry.
        mParams["auth"] = md5Hex
    }

    //放在Body里面;
    private fun addAndGetMultiBuilder(): MultipartBody.Builder {
        // Auth is computed before any file part is added, so the files are not part of the
        // signature.
        addAuth()
        val multiBuilder = MultipartBody.Builder()
        multiBuilder.setType(MultipartBody.FORM)
        for ((key, value) in mParams) {
            // Every key and value must be non-null, or this throws. A null value can get in
            // through addMap or newBuild.
            multiBuilder.addFormDataPart(key!!, value!!)
        }
        return multiBuilder
    }

    fun buildMultipartBody(
        file: List<File>?,
        imgKey: String, mediaType: String
    ): MultipartBody {
        val multiBuilder = addAndGetMultiBuilder()
        if (file != null) {
            for (f in file) {
                multiBuilder.addFormDataPart(
                    "${imgKey}[]",
                    f.name,
                    f.asRequestBody(
                        try {
                            mediaType.toMediaType()
                        } catch (e: IllegalArgumentException) {
                            // A media type that cannot be parsed becomes null, so the part is sent
                            // without a content type.
                            null
                        }
                    )
                )
            }
        }
        return multiBuilder.build()
    }

    companion object {
        @JvmStatic
        fun newBuild(vararg map: String?): ParamsBuild {
            val mapSet: MutableMap<String?, String?> = HashMap()
            // Arguments are read as key, value pairs. An odd count or no arguments gives an empty
            // builder, so ("a", "1", "b") adds nothing.
            return if (map.isNotEmpty() && map.size % 2 == 0) {
                var i = 0
                while (i < map.size) {
                    mapSet[map[i]] = map[i + 1]
                    i += 2
                }
                newBuild(mapSet)
            } else {
                newBuild(mapSet)
            }
        }

        @JvmStatic
        fun newBuild(map: Map<String?, String?>): ParamsBuild {
            // Copies the given pairs into a fresh builder, so later changes do not touch the
            // caller's map.
            val paramsBuild = ParamsBuild()
            paramsBuild.addMap(map)
            return paramsBuild
        }

        @JvmStatic
        fun getBannerInfoParams(
            position: String?, adType: String?,
            serviceCode: String?
        ): Map<String?, String?> {
            // Null position, adType or serviceCode values are skipped by addParams. visual_group
            // is "1" when the user has authority and "2" otherwise, and build() signs the result.
            return newBuild()
                .addParams("op_type", "get_BannersList")
                .addParams("position", position)
                .addParams("ad_type", adType)
                .addParams("service_code", serviceCode) //业务编码
                .addParams("visual_group", if (UserInfoCache.isHaveAuthority()) "1" else "2")
                .addParams("mark", "21")
                .build()
        }
    }
}
