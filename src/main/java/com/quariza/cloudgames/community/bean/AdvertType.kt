/*
 * Restricts annotated String values to the two companion constants.
 */
package com.quariza.cloudgames.community.bean

import androidx.annotation.StringDef

/**
 * 广告类型
 * @see [AdvertType.CUSTOMIZE] 自定义广告
 * @see [AdvertType.GOOGLE] Google广告
 */
@Retention(AnnotationRetention.RUNTIME)
@StringDef(AdvertType.CUSTOMIZE, AdvertType.GOOGLE)
annotation class AdvertType {
    /**
     * Compile-time constants, as the StringDef arguments require.
     */
    companion object {
        const val CUSTOMIZE = "customize"
        const val GOOGLE = "google"
    }
}
