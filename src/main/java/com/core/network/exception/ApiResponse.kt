/*
 * Holds a code, message and optional payload; the two ApiResponse functions overwrite all three
 * fields on an existing instance, and the shorter one resets data to null.
 */
package com.core.network.exception

class ApiResponse<T> {
    var CODE_SUCCESS: Int = 0
        private set
    val CODE_ERROR = 1
    var code: Int = 0 //状态码
    var msg: String? = null //返回提示信息
    var data: T? = null// 返回的数据

    //返回 code 以及 msg 信息
    fun ApiResponse(code: Int, msg: String?) {
        this.code = code
        this.msg = msg
        this.data = null
    }

    //返回 code msg 以及data 对象的信息
    fun ApiResponse(code: Int, msg: String?, data: T?) {
        this.code = code
        this.msg = msg
        this.data = data
    }
}
