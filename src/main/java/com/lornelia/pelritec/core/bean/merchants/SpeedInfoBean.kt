/*
 * Mutable status and speedJson; both have defaults, so it can be built without arguments.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

@Keep
data class SpeedInfoBean(var status: Int = 0, var speedJson: String = "")
