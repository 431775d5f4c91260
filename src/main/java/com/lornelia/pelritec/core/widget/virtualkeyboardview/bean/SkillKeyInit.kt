/*
 * Describes a skill key with its name, icon alias, sub-keys and skill group index, plus an open
 * state that cannot be changed.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean

data class SkillKeyInit(
    var keyName: String?,//按键名称
    var aliasIcon: String?,//别名（图标）
    var skillKeys: List<SubKeyConfig>?,//子按键
    var skillIndex: Int ,//技能组索引
    val openState: Int //打开状态
)
