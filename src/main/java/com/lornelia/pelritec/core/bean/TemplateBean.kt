/*
 * Holds one selectable option as a string resource id plus a checked flag; the companion supplies
 * resource ids for the quality levels and the voice on/off choices.
 */
package com.lornelia.pelritec.core.bean

import androidx.annotation.StringRes
import com.lornelia.pelritec.core.R

/**
 * isCheked is a var so selection can change in place, while textRes stays fixed.
 */
class TemplateBean(val textRes: Int, var isCheked: Boolean = false) {


    companion object {
        @StringRes
        val TYPE_AUTO = R.string.dl_auto_quality

        @StringRes
        val TYPE_LOW = R.string.dl_low_quality

        @StringRes
        val TYPE_MIDDLE = R.string.dl_normol_quality

        @StringRes
        val TYPE_HIGH = R.string.dl_hight_quality

        @StringRes
        val TYPE_ULTRA = R.string.dl_ultra_clear_quality

        @StringRes
        val TYPE_ON = R.string.dl_voice_on

        @StringRes
        val TYPE_OFF = R.string.dl_voice_off
    }


}
