/*
 * Holds one recharge package, with every field defaulted so an instance can be built without
 * arguments, and two helpers that put the currency in front of a price for display.
 */
package com.quariza.cloudgames.community.bean

/**
 * As a data class, equality and copy cover every constructor field, including the mutable select
 * flag.
 */
data class RechargeItem(
    var id: Long = 0L,
    var channel_id: Long = 0L,
    var rank: Int = 0,
    var name: String = "",
    var display_name: String = "",
    var type: Int = 0,
    var value: Int = 0,
    var price: String = "",
    var focus_img: String = "",
    var local_price: String = "",
    var local_offer_price: String = "",
    var currency: String = "",//套餐货币单位
    var first_recharge_offer: Boolean = false,//是否支持首充优惠
    var first_recharge_offer_price: String = "",
    var first_recharge_offer_expiration: String? = null,//首充优惠过期时间
    var first_recharge_offer_duration: String? = null, //首充优惠持续时长
    var display_country: String = "",
    var hide_country: String = "",
    var google_product_id: String = "",
    var apple_product_id: String = "",
    var background_img: String = "",
    var first_recharge_offer_discount:Int = 0,
    var corner_text:String = "", //角标文本
    var corner_text_style:Int = 0, //角标样式
    var waist_text:String = "", //腰带文本
    var subscription_content: List<String>? = null,
    var subscription_peroid:String = "",
    var status: Int = 0,
    var select:Boolean = false,
) {
    /**
     * Joins with no separator, so currency "$" and price "4.99" give "$4.99". It does not check
     * first_recharge_offer.
     */
    fun getFirstRechargeOfferPriceAndUnit(): String {
        return currency + first_recharge_offer_price
    }

    /**
     * Same joining, using price rather than local_price.
     */
    fun getPriceAndUnit(): String {
        return currency + price
    }
}
