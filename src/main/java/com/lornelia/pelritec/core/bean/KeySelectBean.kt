/*
 * Immutable value carrying one selected flag; as a data class, instances compare by value.
 */
package com.lornelia.pelritec.core.bean

data class KeySelectBean(val selected: Boolean)
