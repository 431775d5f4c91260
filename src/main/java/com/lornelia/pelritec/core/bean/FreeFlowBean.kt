/*
 * Carries the is_free_flow and is_show_apply_btn flags plus the apply_url string.
 */
package com.lornelia.pelritec.core.bean

data class FreeFlowBean(val is_free_flow:Boolean,val is_show_apply_btn:Boolean,val apply_url:String):INoProguard
