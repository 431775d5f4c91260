package com.quariza.cloudgames.community.play.queueutil

//对应数据库 Account_idc /  Sspc 的id
data class SpeedIdData(
    val idc_id : Int? = null,
    val sspc_id : Int? = null,
)
