/*
 * Serves a caller-supplied list of fragments as pager pages, one page per entry, and getCount and
 * getItem read the mutable fragments property directly.
 */
package com.quariza.cloudgames.community.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.k1_2

class IoRechargeFragmentPagerAdapter(fragmentManager: FragmentManager, var fragments: List<Fragment>) :
    k1_2(fragmentManager, 1) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

}
