/*
 * Click callback of the official keyboard guide page (kind 8): the tap ends the guide, so the page
 * is removed from the browser's guide layout.
 */
package guideflow

import guide.OfficalKeyboardGuideFragment
import keyboard2.VirtualKeyboardMainFragment

class GuideCallback(
    @JvmField val fragment: VirtualKeyboardMainFragment,
    @JvmField val page: OfficalKeyboardGuideFragment,
    @JvmField val kind: Int
) {

    fun onClicked() {
        fragment.replaceGuideFragment(page, true)
    }
}
