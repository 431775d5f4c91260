/*
 * Feeds a ViewPager a fixed list of fragments and swaps in any instance the FragmentManager
 * already holds for a page, so restored fragments are reused rather than duplicated. setFragments
 * must run before the pager queries the adapter, because getItem and getCount read the list it
 * stores.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.base

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class DetailFragmentAdapter(
    private val fm: FragmentManager,
    behavior: Int,
) : FragmentPagerAdapter(fm, behavior) {
    private var mFragments: List<Fragment> = listOf()

    constructor(fm: FragmentManager) : this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    /**
     * Overwrites entries of the caller's list in place. With container id 7, page 0 is looked up
     * as "android:switcher:7:0", because getItemId is not overridden and returns the position.
     */
    fun setFragments(container: ViewGroup, fragments: MutableList<Fragment>) {
        val size = fragments.size
        for (i in 0 until size) {
            val findFragment = findFragment(container.id, i)
            if (null != findFragment) {
                fragments[i] = findFragment
            }
        }
        this.mFragments = fragments
    }

    private fun findFragment(viewId: Int, position: Int): Fragment? {
        val name = makeFragmentName(viewId, getItemId(position))
        return fm.findFragmentByTag(name)
    }

    private fun makeFragmentName(viewId: Int, id: Long): String {
        // This matches the tag FragmentPagerAdapter gives the fragments it adds, so the lookups
        // can find them.
        return "android:switcher:$viewId:$id"
    }
}
