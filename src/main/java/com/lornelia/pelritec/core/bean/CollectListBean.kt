/*
 * Wrapper holding a list of KeyboardInfo, empty by default when none is given.
 */
package com.lornelia.pelritec.core.bean

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo

class CollectListBean(val list: List<KeyboardInfo> = ArrayList()) : INoProguard
