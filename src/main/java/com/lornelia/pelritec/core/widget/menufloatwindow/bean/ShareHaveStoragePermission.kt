package com.lornelia.pelritec.core.widget.menufloatwindow.bean

/**
 * 存储权限
 */
data class ShareHaveStoragePermission(val isHaveStoragePermission: Boolean)
