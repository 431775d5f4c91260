/*
 * Wraps a single flag reporting whether audio recording permission is held.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.bean

data class HaveRecordAudioPerimission(/*请求录音权限，value为是否有录音权限*/
    val isHaveRecordAudioPerimission: Boolean
)
