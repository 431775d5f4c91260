/*
 * Attributes of an HTML form: where it submits, its encoding type and its HTTP method.
 */
package com.quariza.cloudgames.community.bean

data class FormAttributes(
    val action: String,
    val enctype: String,
    val method: String
)
