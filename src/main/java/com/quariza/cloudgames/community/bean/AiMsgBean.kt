/*
 * Mutable chat message model; every field has a default, so it can be built with no arguments.
 */
package com.quariza.cloudgames.community.bean

class AiMsgBean constructor(
    var msgId: String = "",
    var content: String = "",
    var msgType: Int = 0,
    var zcStaus: Int = 0,
    var isOpeningStatement: Boolean = false,//默认欢迎语的数据
    var isLoading: Boolean = false,
)
