/*
 * Holds a mutable text entry with an action code and a checked flag.
 */
package com.quariza.cloudgames.community.bean

/**
 * Not a data class, so equality compares references, not field values.
 */
class TextBean(
    var text: String = "", //文本内容
    var action:Int = 0,
    var checked: Boolean = false
)
