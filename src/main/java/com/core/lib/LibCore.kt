/*
 * Passes the Application to the init of SPUtils, ScreenUtil and ToastUtil, in that order.
 */
package com.core.lib

import android.app.Application

import com.core.lib.utils.SPUtils
import com.core.lib.utils.ScreenUtil
import com.core.lib.utils.ToastUtil

object LibCore {
    fun init(app: Application){
        SPUtils.init(app)
        ScreenUtil.init(app)
        ToastUtil.init(app)
    }
}
