package com.quariza.cloudgames.community.menubar.webutils

import nq.f_2
import nq.j_2
import nq.y_2

/**
 * Desc 网络请求接口
 */
interface WebApiService {
    @f_2
    suspend fun download(
        @y_2 url: String,
        @j_2 header: Map<String, String> = mapOf(),
    ): Any
}
