package com.lornelia.pelritec.core.bean.merchants

import java.io.Serializable

/**
 * 服务接口返回数据
 */
data class PelriTecResponse<T>(
    val errorMsg: String,
    val errorCode: Int,
    val data: T,
) : Serializable
