package com.lornelia.pelritec.core.bean

/**
 *Description:退出窗口
 *Type : 1 代表是账户退出，2代表是剔除，3代表是结束体验，4其他地方弹出的提示，不需要再做什么效果，
 */
data class DismissSettingFragment(
    val type:Int
)
