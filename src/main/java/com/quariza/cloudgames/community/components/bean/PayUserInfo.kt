package com.quariza.cloudgames.community.components.bean

/**
 * 支付:用户信息
 */
class PayUserInfo (
    val realname : String,
    val avatar : String,
    val bean : Int,
    val vip_status : Int,
    val vip_grade : Int,
    val next_grade_growth : Int,
    val be_vip_money : Int,
    val all_recharge_money : Int,
    val often_pay_type: Int)
