/*
 * Addresses of the app's own web pages that the profile screen and its menu open in
 * WebViewActivity. Each is built on the current web base (Contact.isH5Env), so the test env
 * opens the test site. CREATION ends with "index=" and its callers append the tab index.
 */
package com.quariza.cloudgames.community.components.utils

import com.quariza.cloudgames.community.net.Contact

object ConstFlag {
    val CREATION: String
        get() = "${Contact.isH5Env()}creation?showNav=false&linkSource=h5&index="

    val CONSUMPTION_RECORDS: String
        get() = "${Contact.isH5Env()}consumption-records?showNav=false&linkSource=h5"

    val REDEEM_CODE: String
        get() = "${Contact.isH5Env()}redeem-code?showNav=false&linkSource=h5"
}
