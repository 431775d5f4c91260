/*
 * Holds redirect and region settings plus version numbers; every field is required.
 */
package com.quariza.cloudgames.community.bean

data class Config(
    val redirect_type: String,
    val redirect_url: String,
    val region_code: String,
    val region_type: String,
    val version: List<Int>
)
