/*
 * Data holder for one string flag, marked with the INoProguard interface.
 */
package com.lornelia.pelritec.core.bean

data class UniFreeFlowBean(
    val flag: String
):INoProguard
