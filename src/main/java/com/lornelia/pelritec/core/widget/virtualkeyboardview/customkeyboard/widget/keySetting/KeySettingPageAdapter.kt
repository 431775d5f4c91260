package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Page count and order follow the given list. getItem returns those same instances and never
 * creates new ones.
 */
class KeySettingPageAdapter(fm: FragmentManager, fragments: List<Fragment>) : FragmentPagerAdapter(fm) {

    private val pages = fragments

    override fun getCount(): Int {
        return this.pages.size
    }

    override fun getItem(position: Int): Fragment {
        return pages[position]
    }

}
