/*
 * Wraps a list of KeyboardInfo entries, which is empty when none is supplied.
 */
package com.lornelia.pelritec.core.bean

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo

class KeyboardOfficeListBean (
     val list: List<KeyboardInfo> = mutableListOf(),
    
) : INoProguard
