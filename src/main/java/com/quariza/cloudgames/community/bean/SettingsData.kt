/*
 * Holds one settings row's label text and its Int type code.
 */
package com.quariza.cloudgames.community.bean

data class SettingsData(
    var text: String,
    var type: Int
)
