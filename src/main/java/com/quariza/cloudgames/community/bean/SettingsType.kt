/*
 * Declares the Int codes for settings rows; @IntDef lets lint flag Int values outside this set
 * wherever the annotation is applied.
 */
package com.quariza.cloudgames.community.bean

import androidx.annotation.IntDef

@IntDef(
    SettingsType.TERMS_OF_SERVICE,
    SettingsType.PRIVACY_POLICY,
    SettingsType.HELP_SUPPORT,
    SettingsType.ACCOUNT,
    SettingsType.LANGUAGE,
    SettingsType.RATE_ON_GOOLGE_PLAY,
    SettingsType.NOTIFICATION,
    SettingsType.SERVER_SELECTION,
)
/**
 * The codes are not contiguous: they run 1 to 6, then 44 and 56, so code must not assume a dense
 * range.
 */
annotation class SettingsType {
    companion object {
        /**
         * 服务条款
         */
        const val TERMS_OF_SERVICE = 1

        /**
         * 隐私策略
         */
        const val PRIVACY_POLICY = 2

        /**
         * 帮助与支持
         */
        const val HELP_SUPPORT = 3

        /**
         * 管理账号
         */
        const val ACCOUNT = 4

        /**
         * 切换语言
         */
        const val LANGUAGE = 5

        /**
         * google play评分
         */
        const val RATE_ON_GOOLGE_PLAY = 6

        /**
         * 消息通知
         */
        const val NOTIFICATION = 56

        /**
         * 服务器选择
         */
        const val SERVER_SELECTION = 44
    }
}
