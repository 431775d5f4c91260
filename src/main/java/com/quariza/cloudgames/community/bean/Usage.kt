/*
 * Records token counts, latency, currency and price strings, and every field has a default, so
 * Usage() builds an empty record.
 */
package com.quariza.cloudgames.community.bean

/**
 * Prices and units are kept as strings, while token counts are Int and latency is Double.
 */
data class Usage(
    val completion_price: String = "",
    val completion_price_unit: String = "",
    val completion_tokens: Int = 0,
    val completion_unit_price: String = "",
    val currency: String = "",
    val latency: Double = 0.0,
    val prompt_price: String = "",
    val prompt_price_unit: String = "",
    val prompt_tokens: Int = 0,
    val prompt_unit_price: String = "",
    val total_price: String = "",
    val total_tokens: Int = 0
)
