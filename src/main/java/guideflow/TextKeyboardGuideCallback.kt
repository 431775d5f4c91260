/*
 * Click callback of the show-text-keyboard guide dialog (the three-finger hint): the browser's own
 * guide (firstFlag false) goes on to the official keyboard page; shown by the game screen
 * (firstFlag true), the tap goes to the browser's guide click listener.
 */
package guideflow

import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.ConfirmAction
import keyboard2.VirtualKeyboardMainFragment

class TextKeyboardGuideCallback(
    @JvmField val fragment: VirtualKeyboardMainFragment,
    @JvmField val firstFlag: Boolean
) : ConfirmAction {

    override fun onConfirm() {
        if (!firstFlag) {
            VirtualKeyboardMainFragment.showGuideFragment(fragment, false)
        } else {
            fragment.guideClickListener?.run()
        }
    }
}
