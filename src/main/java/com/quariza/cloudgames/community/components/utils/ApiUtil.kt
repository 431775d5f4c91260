/*
 * Holds one process-wide instance of each Retrofit API interface, each built on first access by
 * RetrofitUtil.createApi from that interface's BASE_URL. Kotlin's default lazy is synchronized, so
 * concurrent first reads share one instance, and an exception from createApi is not cached, so the
 * next access retries.
 */
package com.quariza.cloudgames.community.components.utils

import com.quariza.cloudgames.community.components.RetrofitUtil
import com.quariza.cloudgames.community.components.net.api.BaseApi
import com.quariza.cloudgames.community.components.net.api.BcApi
import com.quariza.cloudgames.community.components.net.api.BusinessCenterApi
import com.quariza.cloudgames.community.components.net.api.GatewayApi
import com.quariza.cloudgames.community.components.net.api.YunApi

object ApiUtil {
    /**
     * An interface that is never read is never built, and its BASE_URL is not looked up.
     */
    val gatewayApi: GatewayApi by lazy {
        RetrofitUtil.createApi(
            GatewayApi.BASE_URL, GatewayApi::class.java
        )
    }

    val baseApi: BaseApi by lazy {
        RetrofitUtil.createApi(
            BaseApi.BASE_URL, BaseApi::class.java
        )
    }
    val yunApi: YunApi by lazy {
        RetrofitUtil.createApi(
            YunApi.BASE_URL, YunApi::class.java
        )
    }
    val businessCenterApi: BusinessCenterApi by lazy {
        RetrofitUtil.createApi(
            BusinessCenterApi.BASE_URL, BusinessCenterApi::class.java
        )
    }

    val bcApi: BcApi by lazy {
        RetrofitUtil.createApi(
            BcApi.BASE_URL, BcApi::class.java
        )
    }
}
