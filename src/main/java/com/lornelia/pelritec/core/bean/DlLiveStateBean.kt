/*
 * Holds a single integer state value whose meaning is set by callers.
 */
package com.lornelia.pelritec.core.bean

data class DlLiveStateBean(val state: Int) : INoProguard
