/*
 * Turns a game's key-alias list into the single keyboard_txt string that GameAccountInfo stores,
 * and back: the entries are joined with commas.
 */
package com.lornelia.pelritec.core.utils

object ParseUtils {

    private const val SEPARATOR = ","

    /** Joins the entries with commas; a null list gives an empty string. */
    @JvmStatic
    fun listToString(list: List<String>?): String = list?.joinToString(SEPARATOR) ?: ""

    /** Splits a comma-joined string back into its entries; a null or empty string gives none. */
    @JvmStatic
    fun stringToList(text: String?): List<String> =
        if (text.isNullOrEmpty()) emptyList() else text.split(SEPARATOR)
}
