/*
 * Facebook sign-in result: a new-user flag and the issued token details, each nullable.
 */
package com.quariza.cloudgames.community.bean

data class FacebookLoginResult(
    val is_new_user: Boolean?,
    val access_token: String?,
    val token_type: String?,
    val expires_in: Long?
)
