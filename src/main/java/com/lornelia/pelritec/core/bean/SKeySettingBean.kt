/*
 * Immutable value that describes one key: style, mode, level, layout, sizes, alias and real name,
 * rockType and KeyConfig. hashCode and toString are written by hand, but equals is still generated
 * from the ten declared properties, and hashCode reads only those properties plus constants, so
 * two objects that compare equal always hash the same.
 */
package com.lornelia.pelritec.core.bean

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout

data class SKeySettingBean(
    val keyStyle: Int,
    val keyMode: Int,
    val level: Int,
    val customMoveLayout: CustomMoveLayout,
    val perWidth: Int,
    val perHeight: Int,
    val keyName: String?,//按键别名
    val keyRealName: String?,//按键原名
    val rockType: Int,
    val keyConfig: KeyConfig?
) {
    /**
     * Folds the fields from left to right with multiplier 31 in Int arithmetic, which wraps
     * silently on overflow, and a null field adds 0. The 29791 factor equals 31 cubed. Example:
     * with keyStyle=1, keyMode=2 and level=3, the first line gives ((1*31+2)*31+3)*31 = 31806.
     */
    override fun hashCode(): Int {
        var result = ((keyStyle * 31 + keyMode) * 31 + level) * 31
        result = (((customMoveLayout.hashCode() + result) * 31 + perWidth) * 31 + perHeight) * 31
        result = (result + (keyName?.hashCode() ?: 0)) * 31
        // combinationKeys (""), subKeyConfigs (null) and index (1) contribute fixed values
        result = (((result + (keyRealName?.hashCode() ?: 0)) * 29791 + 1) * 31 + rockType) * 31
        return result + (keyConfig?.hashCode() ?: 0)
    }

    /**
     * Prints the three constant extra fields as fixed text next to the real properties;
     * customMoveLayout and keyConfig appear through their own toString.
     */
    override fun toString(): String {
        return "SKeySettingBean(keyStyle=" + keyStyle + ", keyMode=" + keyMode + ", level=" + level +
                ", customMoveLayout=" + customMoveLayout + ", perWidth=" + perWidth + ", perHeight=" + perHeight +
                ", keyName=" + keyName + ", keyRealName=" + keyRealName +
                ", combinationKeys=, subKeyConfigs=null, index=1, rockType=" + rockType +
                ", keyConfig=" + keyConfig + ")"
    }
}
