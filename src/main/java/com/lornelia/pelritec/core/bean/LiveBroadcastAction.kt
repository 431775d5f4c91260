/*
 * Immutable value wrapping one integer action; as a data class, instances compare by value.
 */
package com.lornelia.pelritec.core.bean

data class LiveBroadcastAction(val action: Int)
