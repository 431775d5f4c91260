/*
 * Wraps a list of ClassifyData, which defaults to an empty list when none is passed.
 */
package com.lornelia.pelritec.core.bean

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData

class MyClassifyListBean(val list: List<ClassifyData> = mutableListOf()):INoProguard
