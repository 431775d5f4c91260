/*
 * Carries a replaceable map of header names to values.
 */
package com.quariza.cloudgames.community.utils

data class Headers(var headers: Map<String, String>)
