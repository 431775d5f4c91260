package com.lornelia.pelritec.core.widget.virtualkeyboardview.event

/**
 *
 * 导航拖拽按钮动画事件
 *
 */
class NavPullAnimEvent(

    var status: Boolean = true

)
