/*
 * Extension helpers for strings and screen size: the string lookup falls back from the receiver
 * context to the app-wide context and then to an empty string, and the size getters read the
 * shared content dimensions.
 */
package com.lornelia.pelritec.core.utils

import android.content.Context
import android.content.res.Resources

import androidx.annotation.StringRes

import com.lornelia.base.components.AppInfo
import com.lornelia.pelritec.core.constant.ConstantData

/**
 * 获取字符串，返回值永不为 null，不需要空判断
 */
fun Context?.getDLString(@StringRes strRes: Int): String {
    return this?.resources?.getString(strRes)
        ?: AppInfo.getContext()?.resources?.getString(strRes)
        ?: ""
}

/**
 * 自动获取横竖屏判定的屏幕高度
 */
fun Any.getScreenHeight(): Int {
    // The smaller content dimension is the height and the larger is the width, so 1920 by 1080
    // gives height 1080 and width 1920 in either orientation.
    return if (ConstantData.DL_CONTENT_WIDTH > ConstantData.DL_CONTENT_HEIGHT)
        ConstantData.DL_CONTENT_HEIGHT
    else
        ConstantData.DL_CONTENT_WIDTH
}

/**
 * 自动获取横竖屏判定的屏幕宽度
 */
fun Any.getScreenWidth(): Int {
    return if (ConstantData.DL_CONTENT_WIDTH < ConstantData.DL_CONTENT_HEIGHT) {
        ConstantData.DL_CONTENT_HEIGHT
    } else {
        ConstantData.DL_CONTENT_WIDTH
    }
}
