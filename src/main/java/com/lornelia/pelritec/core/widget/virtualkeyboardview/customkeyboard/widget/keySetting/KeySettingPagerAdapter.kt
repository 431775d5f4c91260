/*
 * Serves a caller-owned fragment list to a pager by position, so count and pages follow that list
 * directly; the behavior flag 0 selects the older setUserVisibleHint mode rather than resuming
 * only the current page.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class KeySettingPagerAdapter(fm: FragmentManager, val fragments: ArrayList<Fragment>)
    : FragmentPagerAdapter(fm, 0) {

    override fun getCount(): Int { return fragments.size }

    override fun getItem(position: Int): Fragment { return fragments[position] }
}
