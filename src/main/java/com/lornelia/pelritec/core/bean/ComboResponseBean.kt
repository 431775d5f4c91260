/*
 * Holds a combo's response flag, total count, responded count and hash code.
 */
package com.lornelia.pelritec.core.bean

data class ComboResponseBean  (val isResponse: Boolean, val total: Int, val responsedNum: Int,  val hashCode: Int)
