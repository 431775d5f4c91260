/*
 * Pairs a quality value with an enabled flag. The companion exposes string resource ids for the
 * quality levels and the voice on/off labels.
 */
package app.keyboard.event

import com.lornelia.pelritec.core.R

class StreamQualitySetting(val quality: Int, var enabled: Boolean) {
    /**
     * Each constant is a string resource id, not a quality code, so it must be resolved through
     * resources before display.
     */
    companion object{
        val autoQuality:Int = R.string.dl_auto_quality

        val lowQuality:Int = R.string.dl_low_quality

        val normalQuality:Int = R.string.dl_normol_quality

        val highQuality:Int = R.string.dl_hight_quality

        val ultraClearQuality:Int = R.string.dl_ultra_clear_quality

        val voiceOn:Int = R.string.dl_voice_on

        val voiceOff:Int = R.string.dl_voice_off
    }
}
