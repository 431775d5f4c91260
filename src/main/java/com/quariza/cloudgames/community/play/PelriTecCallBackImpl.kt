/*
 * Receives speed-list, exit-service, success, failure and log callbacks from the PelriTec layer
 * and writes their contents to the debug log through LogUtil. No state is shared, and each handler
 * stands alone, so the order of calls has no effect.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity

import com.lornelia.pelritec.core.bean.merchants.ConfirmExitServerResponse
import com.lornelia.pelritec.core.bean.merchants.ExitServerResponse
import com.lornelia.pelritec.core.bean.merchants.SpeedListResponse
import com.quariza.cloudgames.community.components.utils.LogUtil

class PelriTecCallBackImpl(activity: Activity) {

    fun onGetSpeedList(speedListResponse: SpeedListResponse?) {

    }

    /**
     * The safe calls make a null response or a missing field log the text null instead of
     * throwing.
     */
    fun onExitService(exitServerResponse: ExitServerResponse?) {
        LogUtil.d("注销服务------>game_id:"+exitServerResponse?.game_id)
        LogUtil.d("注销服务------>message:"+exitServerResponse?.message)

    }

    fun onConfirmExitService(confirmExitServerResponse: ConfirmExitServerResponse?) {

        LogUtil.d("确认注销服务------>apply_id:"+confirmExitServerResponse?.apply_id)
        LogUtil.d("确认注销服务------>game_id:"+confirmExitServerResponse?.game_id)
        LogUtil.d("确认注销服务------>end_date:"+confirmExitServerResponse?.end_date)
        LogUtil.d("确认注销服务------>pay_code:"+confirmExitServerResponse?.pay_code)
        LogUtil.d("确认注销服务------>product_code:"+confirmExitServerResponse?.product_code)
        LogUtil.d("确认注销服务------>start_date:"+confirmExitServerResponse?.start_date)
        // component1() gives the response's first destructuring component, so what this line logs
        // depends on the class's declaration order.
        LogUtil.d("确认注销服务------>component1:"+confirmExitServerResponse?.component1())
    }

    fun onSetSpeedSuccess() {

    }

    /**
     * Logs the code and the message as two separate lines under a login-failure label.
     */
    fun onPelriTecFailure(failCode: Int, msg: String) {
        LogUtil.d("登陆失败------>FailCode:"+failCode)
        LogUtil.d("登陆失败------>:"+msg)
    }

    fun onPelriTecSuccess() {

        LogUtil.d("登陆成功------>:")
    }

    fun onPelriTecLog(msg: String) {

        LogUtil.d("日志------>:"+msg)

    }

}
