package com.lornelia.pelritec.core.bean

//"免流提示"判断类的构造
data class BSFreeFlowBean(val info: FreeFlowBean) : INoProguard
