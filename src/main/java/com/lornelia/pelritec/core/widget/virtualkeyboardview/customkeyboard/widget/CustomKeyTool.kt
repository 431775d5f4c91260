/*
 * Sorts on-screen key labels into kinds by comparing them with localized string resources, fetched
 * through the application context on every call. The gamepad checks match whole labels and ignore
 * case. The mouse and scroll checks match any label that contains the resource text. The fire
 * check needs an exact, case-sensitive match. Other helpers test digit strings, mode and style
 * pairs, and how many "@"-joined names a combination holds.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget

import android.text.TextUtils
import com.lornelia.base.components.AppInfo
import com.lornelia.pelritec.core.R

/**
 * 类介绍: 键盘一些工具类的逻辑
 */
object CustomKeyTool {

    /**
     * 小手柄摇杆摇操作
     * @param keyName String
     * @return Boolean
     */
    fun isSHandleRockKey(keyName: String?): Boolean {
        // Null, empty or whitespace-only names return false before any resource lookup.
        if (keyName.isNullOrEmpty() || keyName.isNullOrBlank()) return false
        // Compares whole labels with ignoreCase, so "Up" and "up" match the same resource but
        // partial labels do not.
        return keyName.equals(
            AppInfo.getContext().getString(R.string.dl_keyboard_lfr_right),
            true
        ) || keyName.equals(AppInfo.getContext().getString(R.string.dl_keyboard_lfr_left), true)
                || keyName.equals(AppInfo.getContext().getString(R.string.dl_keyboard_lfr_up), true)
                || keyName.equals(
            AppInfo.getContext().getString(R.string.dl_keyboard_lfr_down),
            true
        )
    }

    /**
     * 判断是鼠标键
     */
    fun isMouseKey(keyName: String?): Boolean {
        if (keyName.isNullOrEmpty() || keyName.isNullOrBlank()) return false
        // Matches by substring, so any longer label that contains the left, right or middle key
        // text also returns true.
        return keyName.contains(AppInfo.getContext().getString(R.string.dl_keylabel_leftkey))
                || keyName.contains(AppInfo.getContext().getString(R.string.dl_keylabel_rightkey))
                || keyName.contains(AppInfo.getContext().getString(R.string.dl_keylabel_middlekey))
    }

    fun isScrollKey(keyName: String?): Boolean {
        if (keyName.isNullOrEmpty() || keyName.isNullOrBlank()) return false
        // Like isMouseKey, this matches any label that contains the scroll-down or scroll-up
        // display text.
        return keyName.contains(AppInfo.getContext().getString(R.string.dl_keylabel_scroll_down_show))
                || keyName.contains(AppInfo.getContext().getString(R.string.dl_keylabel_scroll_up_show))
    }



    /**
     * 判断左右边手柄LT LB RT RB
     */
    fun isHandleLRKey(keyName: String?): Boolean {
        if (keyName.isNullOrEmpty() || keyName.isNullOrBlank()) return false
        // Returns true only when the whole label equals one of the four shoulder-key resources,
        // ignoring case.
        return keyName.equals(
            AppInfo.getContext().getString(R.string.dl_keylabel_lt),
            true
        )
                || keyName.equals(
            AppInfo.getContext().getString(R.string.dl_keylabel_lb),
            true
        ) || keyName.equals(
            AppInfo.getContext().getString(R.string.dl_keylabel_rt),
            true
        ) || keyName.equals(
            AppInfo.getContext().getString(R.string.dl_keylabel_rb),
            true
        )
    }

    /**
     * 判断是SELECT OR START
     * @param keyName String
     * @return Boolean
     */
    fun isHandleSelectOrStart(keyName: String?): Boolean {
        if (keyName.isNullOrEmpty() || keyName.isNullOrBlank()) return false
        return keyName.equals(
            AppInfo.getContext().getString(R.string.dl_keylabel_select),
            true
        )
                || keyName.equals(
            AppInfo.getContext().getString(R.string.dl_keylabel_start),
            true
        )
    }

    /**
     * 是否是手柄的按钮
     */
    fun isSHandleKey(keyName: String?): Boolean {
        // Each sub-check has its own blank guard, so a null name gives false here too.
        return (isSHandleRockKey(keyName) || isHandleLRKey(keyName)
                || isHandleSelectOrStart(keyName))
    }

    /**
     * 开火键
     */
    fun isFireKey(keyName: String?): Boolean {
        if (keyName.isNullOrEmpty() || keyName.isNullOrBlank()) return false
        // Unlike the gamepad checks, this comparison is exact and case-sensitive.
        return keyName == AppInfo.getContext().getString(R.string.dl_keylabel_keyboard_fire)
    }

    /**
     * 是否根据传过来的字符串可以解析成整形
     */
    fun isDigitsOnly(str: String?): Boolean {
        // TextUtils.isDigitsOnly is true for "", so the emptiness test is what makes "" and null
        // return false; "123" gives true, while "-1" and "1.5" give false.
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)
    }

    /**
     * 能否变成技能指示圆盘(排除特定的按键样式和模式)
     */
    fun isCanbeSkillCircle(keyMode: Int, keyStyle: Int): Boolean {
        // Rejects style 5 and modes 2, 3, 4 and 6; for example, mode 1 with style 0 gives true,
        // and mode 3 gives false whatever the style.
        return (keyStyle != 5
                && keyMode != 4
                && keyMode != 3
                && keyMode != 2
                && keyMode != 6)
    }

    /**
     * 获取key组合键的长度
     * @param combinationKeysNames String
     * @return Int
     */
    fun getCombinationCodeSize(combinationKeysNames: String): Int {
        // Returns early because splitting an empty string yields one empty piece, which would
        // report a size of 1.
        if (TextUtils.isEmpty(combinationKeysNames)) {
            return 0
        }
        val codes = combinationKeysNames.split("@")
        // The result is the number of separators plus one: "A@B@C" gives 3, and "A@" gives 2
        // because the empty last piece is kept.
        return codes.size
    }
}
