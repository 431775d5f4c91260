/*
 * Rejects email addresses that contain any entry of a fixed list of blocked domains, then accepts
 * the rest only if the whole string matches Android's built-in email address pattern. Blocked
 * entries are checked first, so a well-formed address at a listed domain still fails.
 */
package app.util

import android.util.Patterns
import java.util.regex.Pattern

object EmailValidator {

    private val EMAIL_REGEX: Pattern = Pattern.compile(
        "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"
    )

    /**
     * Java sees this as a static field holding a mutable list, so entries added or removed at
     * runtime affect the next isValidEmail call. Every entry starts with "@".
     */
    @JvmField
    val blockedDomains: ArrayList<String> = arrayListOf(
        "@lankew.com", "@yopmail.com", "@iubridge.com", "@kahase.com",
        "@mail.tm", "@elumail.comrrmailone", "@839776.XyZ", "@Isyx.eu.org",
        "@bilibili.bar", "@alibabamails.com", "@eumail.tk", "@chacuo.net",
        "@027168.com", "@idrrate.com", "@besttempmail.com", "@bytetutorials.net",
        "@meantinc.com", "@comparisions.net", "@companycontacts.net",
        "@companycontactslist.com", "@vusra.com", "@teleg.eu", "@mailo.icu",
        "@findicing.com", "@personal-host-a.example", "@bizimalem-support.dle",
        "@oOi.es", "@outlook.sbs", "@cupremplus.com", "@gmailyn.net",
        "@pradabakery.com", "@wisbuy.shop", "@pastipass.com", "@cuendita.com",
        "@vemail.site", "@partnerct.com", "@onlyu.link", "@masjoco.com",
        "@personal-host-b.example", "@mc-templates.de", "@masjoco.com",
        "@person-site.example", "@urbanlegendsvideo.com", "@pickuplanet.com",
        "@outlook.sbs", "@santonicrotone.it", "@mphaotu.com", "@ebarg.net",
        "@mymailcr.com", "@colevillecapital.com", "@gmailni.com",
        "@greendike.com", "@cuprempius.comabreutravel.com", "@typery.com",
        "@emvil.com", "@wisbuy.shop", "@24hinbox.com", "@aolmate.com",
        "@cggup.com", "@urbanlegendsvideo.com", "@ebarg.net",
        "@bibliotekadomov.com", "@tuxreportsnews.com", "@mailpluss.com",
        "@outlook.sbs","@santonicrotone.it"
    )

    @JvmStatic
    fun isValidEmail(email: String): Boolean {
        if (email.contains("@")) {
            for (domain in blockedDomains) {
                if (email.contains(domain, ignoreCase = true)) {
                    return false
                }
            }
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
