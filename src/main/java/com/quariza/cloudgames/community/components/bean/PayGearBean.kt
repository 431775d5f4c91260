/*
 * Holds one payment tier's amounts, bonus values, image strings and texts, with no logic of its
 * own.
 */
package com.quariza.cloudgames.community.components.bean

/**
 * This is not a data class, so two instances are equal only when they are the same object, never
 * by matching field values.
 */
class PayGearBean (
    val bean : Int,
    val give_bean : Int,
    val give_grow : Int,
    val be_vip : Int,
    val pay_money : Int,
    val original_money : Int,
    val corner_image : String,
    /* 是否显示另赠送图片 0 -> 否 1 -> 是*/
    val is_show_desc_image : Int,
    val desc_image: String,
    val recharge_desc : String,
    val give_desc : String)
