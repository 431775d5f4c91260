/*
 * Event holding one flag for whether a menu is closed.
 */
package com.lornelia.pelritec.core.bean

data class CloseMenuEvent(val isClosed :Boolean)
