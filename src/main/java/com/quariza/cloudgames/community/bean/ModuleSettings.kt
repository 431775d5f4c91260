/*
 * Immutable holder for one module's ad type, banner and icon lists, image, redirect link, text and
 * title.
 */
package com.quariza.cloudgames.community.bean

data class ModuleSettings(
    val ad_type: String,
    val banners: List<Banner>,
    val icons: List<Icon>,
    val image_url: String,
    val redirect_url: String,
    val text: String,
    val title: String
)
