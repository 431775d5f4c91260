/*
 * Holds the single uid that MerchantsLoginBody carries as its params.
 */
package com.lornelia.pelritec.core.bean

import androidx.annotation.Keep

@Keep
data class MerchantsUserInfo(
    var uid: String
)
