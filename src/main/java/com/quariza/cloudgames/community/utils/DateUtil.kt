/*
 * Declares toMDH as a String extension whose body is empty and which returns Unit.
 */
package com.quariza.cloudgames.community.utils

object DateUtil {

    fun String.toMDH() {
    }
}
