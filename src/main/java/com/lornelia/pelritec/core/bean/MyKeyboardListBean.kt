/*
 * Wraps a list of KeyboardInfo, which defaults to an empty list when none is passed.
 */
package com.lornelia.pelritec.core.bean

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo

class MyKeyboardListBean(val list: List<KeyboardInfo> = mutableListOf()) : INoProguard
