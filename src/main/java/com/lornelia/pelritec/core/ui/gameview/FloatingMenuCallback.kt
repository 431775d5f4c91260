/*
 * Handles the floating-menu query result. Both outcomes clear the GameView's in-flight request
 * flag so another query can start. An error is shown as a toast. On success, the data is cast to a
 * FloatingMenuItemBean list, stored on the GameView, and shown as a popup only when showPopup is 1.
 */
package com.lornelia.pelritec.core.ui.gameview

import app.util.ToastHelper
import com.lornelia.pelritec.core.api.OkHttpCallBack
import com.lornelia.pelritec.core.bean.FloatingMenuItemBean

class FloatingMenuCallback(private val gameView: GameView,private val showPopup:Int):
    OkHttpCallBack<Any>(){
    override fun onError(msg: String, errorCode: Int) {
        super.onError(msg, errorCode)
        gameView.mIsQueryFloatingMenuRqeust = false
        ToastHelper.getInstance().showToast(gameView.mActivity, msg)
    }

    override fun onSuccess(data: Any?, message: String) {
        val list=data as ArrayList<FloatingMenuItemBean>
       super.onSuccess(list, message)
        gameView.mIsQueryFloatingMenuRqeust = false
        gameView.mFloatingMenus = list
        if (showPopup==1) {
            gameView.mPopFloatingWindowUtils?.showFloatingWindowPop(gameView.getFrame_root_view(), list)
        }
    }

}
