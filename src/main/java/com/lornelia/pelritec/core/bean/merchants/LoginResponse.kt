/*
 * Holds a login result's fields, nesting a TokenList.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

/**
 * merchant_id defaults to -1 when not passed.
 */
@Keep
data class LoginResponse(
    val access_token: String,
    val login_ip: String,
    val merchant_id: Int = -1,
    val token_list: TokenList,
    val token_type: String,
    val uid: String,
    val user_name: String
)
