/*
 * The project role of the R8-merged class GuideLayoutListener that its callers use: kind 4 waits for the first
 * layout of the virtual keyboard browser's pager (target VirtualKeyboardMainFragment), sizes the
 * guide pages to half the pager less 7 dp, removes itself so it runs once, and starts the guide.
 */
package androidx.appcompat.view.menu

import android.view.ViewTreeObserver
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.utils.CommonUtils
import keyboard2.VirtualKeyboardMainFragment

class GuideLayoutListener(@JvmField val target: Any?, @JvmField val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val fragment = target as VirtualKeyboardMainFragment
        fragment.contentWidth = fragment.viewPager.measuredWidth / 2 - CommonUtils.dip2px(fragment.context, 7.0f)
        fragment.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
        VirtualKeyboardMainFragment.showTipDialog(fragment, ConstantData.IS_ZSWK)
    }
}
