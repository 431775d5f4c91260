/*
 * Request body that pairs MerchantsUserInfo params with a sign, appKey and time.
 */
package com.lornelia.pelritec.core.bean

import androidx.annotation.Keep

@Keep
data class MerchantsLoginBody(
    var params: MerchantsUserInfo,
    var sign: String,
    var appKey: String,
    var time: Long
)
