/*
 * Formats a micro-unit price amount as a two-decimal string, and both overloads hand their amount
 * to one shared formatter.
 */
package com.quariza.cloudgames.community.billing

import com.android.billingclient.api.ProductDetails

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object BillingUtils {

    private const val MILLION = 1000000

    fun formattedPrice(productDetails: ProductDetails.OneTimePurchaseOfferDetails) =
        formatted(priceAmountMicros = productDetails.priceAmountMicros)


    fun formattedPrice(pricingPhase: ProductDetails.PricingPhase) =
        formatted(priceAmountMicros = pricingPhase.priceAmountMicros)


    private fun formatted(priceAmountMicros: Long): String {
        // Divides by one million and rounds half-up to two places, so 1234567 micros becomes 1.23.
        val decimalPrice = BigDecimal(priceAmountMicros.toString())
            .divide(BigDecimal(MILLION))
            .setScale(2, RoundingMode.HALF_UP)
        val formattedPrice = DecimalFormat("0.00#").format(decimalPrice).toString()
        return formattedPrice
    }

}
