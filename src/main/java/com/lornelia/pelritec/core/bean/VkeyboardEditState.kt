/*
 * Wraps one integer state; as a data class, instances compare by value.
 */
package com.lornelia.pelritec.core.bean

data class VkeyboardEditState(
    val state: Int
)
