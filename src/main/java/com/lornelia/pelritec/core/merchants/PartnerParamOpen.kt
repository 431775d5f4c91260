/*
 * Holds a partner's merchant ID, app key and channel code. The no-argument constructor leaves
 * merchantId at -999 and both strings empty.
 */
package com.lornelia.pelritec.core.merchants

class PartnerParamOpen{

    /**
     * 合作方商户ID
     */
    var merchantId: Int? = -999

    /**
     * 合作方的appKey
     */
    var appKey: String = ""

    /**
     * 渠道编码
     */
    var channelCode: String = ""


    constructor(
        merchantId: Int?,
        appKey: String,
        channelCode: String
    ) {
        this.merchantId = merchantId
        this.appKey = appKey
        this.channelCode = channelCode
    }

    constructor() {
    }
}
