/*
 * Listener of the R8-merged class IndexedCallback; kind 11 takes the keyboard-info reply of the
 * virtual keyboard browser (target KeyboardActions): the loading dialog is hidden, and the fresh
 * like and step counts are copied onto the selected keyboard, which is posted so the lists redraw it.
 */
package support

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeyboardInfoListener
import keyboard2.KeyboardActions
import org.greenrobot.eventbus.EventBus

class IndexedCallback(@JvmField val target: Any?, @JvmField val kind: Int) : OnGetKeyboardInfoListener {

    override fun onGetKeyboardInfoSuccess(keyboardInfo: KeyboardInfo?) {
        val fragment = (target as KeyboardActions).fragment
        fragment.dismissLoading()
        if (keyboardInfo == null) {
            return
        }
        val info = fragment.selectedBean as KeyboardInfo
        info.cai_num = keyboardInfo.cai_num
        info.zan_num = keyboardInfo.zan_num
        EventBus.getDefault().post(info)
    }
}
