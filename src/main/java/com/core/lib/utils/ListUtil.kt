/*
 * Null-or-empty list checks that return true for null or size zero.
 */
package com.core.lib.utils

object ListUtil {


    fun isEmpty(list: List<*>?): Boolean {
        return list == null || list.isEmpty()
    }

    /**
     * Both parameter types erase to java.util.List on the JVM, so this overload needs a separate
     * JVM name.
     */
    @JvmName("isEmpty1")
    fun isEmpty(list: MutableList<*>?): Boolean {
        return list == null || list.isEmpty()
    }

}
