/*
 * Accepts an email address only if it contains none of the listed disposable domains and matches
 * Android's Patterns.EMAIL_ADDRESS; temporaryEmailFilter does the domain check and emailRegex
 * combines the two.
 */
package com.core.lib.utils

import android.util.Patterns

import java.util.regex.Pattern

object RegexUtil {

    private val EMAIL_REGEX = Pattern.compile(
        "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"
    ).pattern()
    /**
     * Entries include the @, and matching ignores case, so mixed-case entries match an address in
     * any case.
     */
    private val emails: ArrayList<String> = arrayListOf(
        "@lankew.com",
        "@yopmail.com", "@iubridge.com", "@kahase.com", "@mail.tm", "@elumail.comrrmailone",
        "@839776.XyZ", "@Isyx.eu.org", "@bilibili.bar", "@alibabamails.com", "@eumail.tk",
        "@chacuo.net", "@027168.com", "@idrrate.com", "@besttempmail.com", "@bytetutorials.net",
        "@meantinc.com", "@comparisions.net", "@companycontacts.net", "@companycontactslist.com",
        "@vusra.com", "@teleg.eu", "@mailo.icu", "@findicing.com",
        "@vietkevin.comgasssmail.com", "@bizimalem-support.dle", "@oOi.es", "@outlook.sbs",
        "@cupremplus.com", "@gmailyn.net", "@pradabakery.com", "@wisbuy.shop",
        "@pastipass.com", "@cuendita.com", "@vemail.site", "@partnerct.com", "@onlyu.link",
        "@masjoco.com", "@vietkevin.comomtecha.com", "@mc-templates.de",
        "@masjoco.com", "@kenvanharen.com", "@urbanlegendsvideo.com", "@pickuplanet.com",
        "@outlook.sbs", "@santonicrotone.it", "@mphaotu.com",
        "@ebarg.net", "@mymailcr.com", "@colevillecapital.com", "@gmailni.com", "@greendike.com",
        "@cuprempius.comabreutravel.com", "@typery.com", "@emvil.com", "@wisbuy.shop",
        "@24hinbox.com", "@aolmate.com", "@cggup.com", "@urbanlegendsvideo.com", "@ebarg.net",
        "@bibliotekadomov.com", "@tuxreportsnews.com", "@mailpluss.com", "@outlook.sbs",
        "@santonicrotone.it"
    )

    var TAG = "aaaaaaaaa"

    fun emailRegex(email: String): Boolean {
        // An address with no @ passes the domain filter but fails the pattern, giving false; a
        // well-formed address containing a listed entry gives false without reaching the pattern.
        var flag = false
        // 先判断临时邮箱
        if (temporaryEmailFilter(email)) {
            // android自带判断邮箱规则判断
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                flag = true
            }
        }
        return flag
    }

    /**
     * 过滤临时邮箱
     *
     * @param emailSuffix 邮箱后缀
     */
    private fun temporaryEmailFilter(emailSuffix: String): Boolean {
        if (emailSuffix.contains("@")) {
            for (emil in emails) {
                // This is a substring test over the whole address, not a suffix test, so an entry
                // also matches when the address's domain merely starts with it and goes on with
                // extra characters.
                if (emailSuffix.contains(emil, ignoreCase = true)) {
                    return false
                }
            }
        }
        return true
    }
}
