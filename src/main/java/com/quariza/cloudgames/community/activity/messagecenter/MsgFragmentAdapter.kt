/*
 * Serves an already-built list of fragments to a ViewPager2, one page per position.
 */
package com.quariza.cloudgames.community.activity.messagecenter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pager shows exactly fragmentList.size pages, and each position returns the fragment instance
 * stored at that index.
 */
class MsgFragmentAdapter(var fragmentList: List<Fragment>, fragmentActivity: FragmentActivity): FragmentStateAdapter(fragmentActivity) {
    override fun createFragment(position: Int): Fragment = fragmentList[position]

    override fun getItemCount(): Int = fragmentList.size
}
