/*
 * Click callback of the official keyboard guide page of the ZSWK flavour (kind 9): the tap ends the
 * guide, so the page is removed from the browser's guide layout.
 */
package guideflow

import com.lornelia.pelritec.core.widget.virtualkeyboardview.guide.OfficalKeyboardGuideZswkFragment
import guide.OfficalKeyboardZswkGuideFragment
import keyboard2.VirtualKeyboardMainFragment

class ZswkGuideCallback(
    @JvmField val kind: Int,
    @JvmField val fragment: VirtualKeyboardMainFragment,
    @JvmField val page: OfficalKeyboardZswkGuideFragment,
    @JvmField val flag: Boolean
) : OfficalKeyboardGuideZswkFragment.OnOfficalKeyboardGuideZswkListener {

    override fun onClicked() {
        fragment.replaceGuideFragment(page, true)
    }
}
