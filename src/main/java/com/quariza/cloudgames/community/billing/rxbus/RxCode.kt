/*
 * Holds integer event codes as constants in the companion object of an annotation class, so
 * callers refer to them as RxCode.NAME; the values shown are all distinct.
 */
package com.quariza.cloudgames.community.billing.rxbus

/**
 * RUNTIME retention keeps this annotation visible to reflection, unlike the SOURCE retention on
 * RxBillingCode.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class RxCode {
    companion object {
        const val RELOAD_WEB=100
        const val LOAD_GOOGLE_AD = 101
        const val LOAD_GOOGLE_INTERSTITIAL_AD = 102
        const val F5_SERVICE_INFO = 11111
        const val ALL_READ_MSG = 4654
        const val REFRESH_DISCOVER = 4655
        const val REFRESH_DISCOVER_LIST = 4656
        const val BLOCK_ARTICLE = 4657
        const val DEL_ARTICLE = 4658
        const val F5_PHOTO = 4659
        const val F5_MINE = 4660
        const val F5_PROFILE = 4661
        const val F5_MY_BADGE = 4662
        const val GOOGLE_SUBS = 8646
        const val UP_LOAD = 11110
        const val UP_LOAD_PHOTO = 21110
    }
}
