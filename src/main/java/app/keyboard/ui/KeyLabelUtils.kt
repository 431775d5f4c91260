/*
 * Classifies virtual-keyboard key labels by comparing them with localized string resources, and
 * counts the parts of an "@"-joined combination key name. Every label check first rejects null,
 * empty and whitespace-only input. It then resolves the reference strings from the application
 * context on each call, so results follow the current resources. isSpecialKeyLabel combines the
 * d-pad, trigger and start/select checks, while isValidKeyType filters by fixed numeric codes.
 */
package app.keyboard.ui

import android.text.TextUtils
import com.lornelia.base.components.AppInfo
import com.lornelia.pelritec.core.R

/**
 * 键盘按键标签工具类
 * 提供各种按键标签的类型判断和验证功能
 */
object KeyLabelUtils {
    
    /**
     * 计算组合键数量
     * @param combinationKeysNames 组合键名称字符串，以"@"分隔
     * @return 组合键数量
     */
    fun countKeys(combinationKeysNames: String): Int {
        // Empty input returns 0 rather than 1, because splitting an empty string yields one empty
        // element.
        return if (TextUtils.isEmpty(combinationKeysNames)) {
            0
        } else {
            // Empty pieces are kept, so "Ctrl@Shift@A" gives 3 and "A@@" also gives 3.
            combinationKeysNames.split("@").size
        }
    }
    
    /**
     * 判断是否为数字
     * @param input 输入字符串
     * @return 是否为纯数字
     */
    fun isNumeric(input: String?): Boolean {
        // The emptiness check is needed because isDigitsOnly returns true for an empty string;
        // "123" gives true, while "12a" and null give false.
        return !TextUtils.isEmpty(input) && TextUtils.isDigitsOnly(input)
    }
    
    /**
     * 判断是否为开火按键标签
     * @param keyLabel 按键标签
     * @return 是否为开火按键标签
     */
    fun isFireKeyLabel(keyLabel: String?): Boolean {
        // Exact, case-sensitive match, unlike the trigger, d-pad and start/select checks, which
        // ignore case.
        return !(keyLabel.isNullOrEmpty() || keyLabel.isBlank()) && keyLabel == AppInfo.getContext()
            .getString(R.string.dl_keylabel_keyboard_fire)
    }
    
    /**
     * 判断是否为扳机按键标签
     * @param keyLabel 按键标签
     * @return 是否为扳机按键标签
     */
    fun isTriggerKeyLabel(keyLabel: String?): Boolean {
        return !(keyLabel.isNullOrEmpty() || keyLabel.isBlank()) && (
            keyLabel.equals(AppInfo.getContext().getString(R.string.dl_keylabel_lt), ignoreCase = true) ||
            keyLabel.equals(AppInfo.getContext().getString(R.string.dl_keylabel_lb), ignoreCase = true) ||
            keyLabel.equals(AppInfo.getContext().getString(R.string.dl_keylabel_rt), ignoreCase = true) ||
            keyLabel.equals(AppInfo.getContext().getString(R.string.dl_keylabel_rb), ignoreCase = true)
        )
    }
    
    /**
     * 判断是否为启动/选择键标签
     * @param keyLabel 按键标签
     * @return 是否为启动/选择键标签
     */
    fun isStartSelectLabel(keyLabel: String?): Boolean {
        return !(keyLabel.isNullOrEmpty() || keyLabel.isBlank()) && (
            keyLabel.equals(AppInfo.getContext().getString(R.string.dl_keylabel_select), ignoreCase = true) ||
            keyLabel.equals(AppInfo.getContext().getString(R.string.dl_keylabel_start), ignoreCase = true)
        )
    }
    
    /**
     * 判断是否包含左键、右键或中键标签
     * @param keyLabel 按键标签
     * @return 是否包含左键、右键或中键标签
     */
    fun isStickKeyLabel(keyLabel: String?): Boolean {
        // Substring match, case-sensitive, so any label containing the left, right or middle key
        // text counts.
        return if (keyLabel.isNullOrEmpty() || keyLabel.isBlank()) {
            false
        } else {
            keyLabel.contains(AppInfo.getContext().getString(R.string.dl_keylabel_leftkey)) ||
            keyLabel.contains(AppInfo.getContext().getString(R.string.dl_keylabel_rightkey)) ||
            keyLabel.contains(AppInfo.getContext().getString(R.string.dl_keylabel_middlekey))
        }
    }
    
    /**
     * 判断是否为特殊按键标签
     * @param keyLabel 按键标签
     * @return 是否为特殊按键标签
     */
    fun isSpecialKeyLabel(keyLabel: String?): Boolean {
        // Fire, stick and scroll labels are not included; each sub-check applies its own null and
        // blank guard.
        return isDpadKeyLabel(keyLabel) || isTriggerKeyLabel(keyLabel) || isStartSelectLabel(keyLabel)
    }
    
    /**
     * 判断是否为方向键标签
     * @param keyLabel 按键标签
     * @return 是否为方向键标签
     */
    fun isDpadKeyLabel(keyLabel: String?): Boolean {
        return !(keyLabel.isNullOrEmpty() || keyLabel.isBlank()) && (
            keyLabel.equals(AppInfo.getContext().getString(R.string.dl_keyboard_lfr_right), ignoreCase = true) ||
            keyLabel.equals(AppInfo.getContext().getString(R.string.dl_keyboard_lfr_left), ignoreCase = true) ||
            keyLabel.equals(AppInfo.getContext().getString(R.string.dl_keyboard_lfr_up), ignoreCase = true) ||
            keyLabel.equals(AppInfo.getContext().getString(R.string.dl_keyboard_lfr_down), ignoreCase = true)
        )
    }
    
    /**
     * 判断是否为滚动键标签
     * @param keyLabel 按键标签
     * @return 是否为滚动键标签
     */
    fun isScrollKeyLabel(keyLabel: String?): Boolean {
        // Like isStickKeyLabel, it matches by case-sensitive substring against the scroll-up and
        // scroll-down display texts.
        return if (keyLabel.isNullOrEmpty() || keyLabel.isBlank()) {
            false
        } else {
            keyLabel.contains(AppInfo.getContext().getString(R.string.dl_keylabel_scroll_down_show)) ||
            keyLabel.contains(AppInfo.getContext().getString(R.string.dl_keylabel_scroll_up_show))
        }
    }
    
    /**
     * 判断是否为有效的按键类型
     * @param keyType 按键类型
     * @param themeType 主题类型
     * @return 是否为有效的按键类型
     */
    fun isValidKeyType(keyType: Int, themeType: Int): Boolean {
        // True only when themeType is not 5 and keyType is none of 2, 3, 4 or 6; keyType 1 with
        // themeType 0 passes, while keyType 3 or themeType 5 fails whatever the other value is.
        return themeType != 5 && keyType != 4 && keyType != 3 && keyType != 2 && keyType != 6
    }
}
