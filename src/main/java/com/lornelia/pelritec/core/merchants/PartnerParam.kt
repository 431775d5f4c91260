/*
 * Holds a partner's unique user ID, which stays null unless it is given to the constructor or set
 * later.
 */
package com.lornelia.pelritec.core.merchants

class PartnerParam{

    /**
     * 平台合作方的用户唯一ID
     */
    var uniqueId: String? = null

    constructor()

    constructor(uniqueId: String?) {
        this.uniqueId = uniqueId
    }

}
