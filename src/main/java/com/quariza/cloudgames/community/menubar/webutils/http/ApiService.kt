package com.quariza.cloudgames.community.menubar.webutils.http

import nq.a_2
import nq.d
import nq.e_2
import nq.f_2
import nq.j_2
import nq.o_2
import nq.y_2
import okhttp3.e0_2

/**
 * Desc 网络请求接口
 */
interface ApiService {
    @f_2
    suspend fun download(
        @y_2 url: String,
        @j_2 header: Map<String, String> = mapOf(),
    ): Any

    @f_2
    suspend fun get(
        @y_2 url: String,
        @j_2 header: Map<String, String> = mapOf(),
    ): Any

    @o_2
    suspend fun form(
        @y_2 url: String,
        @j_2 header: Map<String, String> = mapOf(),
        @a_2 body: e0_2
    ): Any

    @e_2
    @o_2
    suspend fun post(
        @y_2 url: String,
        @j_2 header: Map<String, String> = mapOf(),
        @d params: Map<String, String>
    ): Any
}
