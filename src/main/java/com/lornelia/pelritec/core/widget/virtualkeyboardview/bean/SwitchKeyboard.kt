/*
 * Serializable record of a keyboard mode; its id, name and type carry @SerializedName annotations, and every
 * field has a default, so it can be built with no arguments.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * key_id	Int	键盘模式id
keyboard_type	Int	键盘模式类型
key_name	String	键盘名称
 */
data class SwitchKeyboard(
    @SerializedName("keyId")
    var key_id: Int? = 0,
    @SerializedName("keyName")
    var key_name: String?=null,
    @SerializedName("keyboardType")
    var keyboard_type: Int? = 0,
    var authorname:String?=null,
    var relationType:Int= 0,
    var pos:Int= 0,
    var isChecked:Boolean= false
): Serializable{
    /**
     * Equal to key_id's default value of zero.
     */
    companion object{
        const val DEFAULT_KEYBOARD_ID = 0
    }
}
