/*
 * Carries an error's integer code and message; both fields are required and non-null.
 */
package com.quariza.cloudgames.community.bean

data class GameErrorResponse(
    val code: Int,
    val message: String
)
