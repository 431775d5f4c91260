/*
 * Page listener of the R8-merged class PageChangeListener; kind 2 follows the pager of the virtual
 * keyboard browser (target VirtualKeyboardMainFragment): the page selected becomes its top fragment.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import keyboard2.VirtualKeyboardMainFragment

class PageChangeListener(@JvmField val target: Any?, @JvmField val kind: Int) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val fragment = target as VirtualKeyboardMainFragment
        val adapter = fragment.pagerAdapter
        if (adapter != null && adapter.fragments != null) {
            fragment.topFragment = adapter.fragments[position] as Fragment
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
