/*
 * Pairs display text with language and country codes, plus a mutable checked flag.
 */
package com.quariza.cloudgames.community.bean

class LanguageBean(
    var text: String = "",
    var languageCode: String="", // 语言代码
    var countryCode:String="", //国家
    var isChecked: Boolean = false
)
