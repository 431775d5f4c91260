/*
 * Receives a tap on an alias page: the page type (0 text, 1 picture) and the adapter position,
 * 0 being the no-alias entry.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

interface KeySettingMaker {
    fun keySettingRealize(type: Int, position: Int)
}
