/*
 * Holds one menu bar tab's title, selected and unselected URLs, icon ids, text colours and launch
 * settings, and builds the tab's Fragment lazily.
 */
package com.quariza.cloudgames.community.menubar

import androidx.fragment.app.Fragment

data class TabBean(
    var Title: String? = null,
    var SelectUrl: String? = null,
    var UnselectUrl: String? = null,
    var tabSelectTextColor: Int,
    var tabUnselectTextColor: Int,
    var SelectIcon: Int,
    var UnselectIcon: Int,
    var launchType: Int = 1,
    private val fragmentFactory: (() -> Fragment)? = null,
    var launchUrl: String? = null,
    var tag: String = ""
) {
    var fragment: Fragment? = null
        private set

    fun getOrCreateFragment(): Fragment? {
        // Without a factory, this returns null on every call; once a fragment has been built, the
        // same instance is reused.
        if (fragment == null) {
            fragment = fragmentFactory?.invoke()
        }
        return fragment
    }
}
