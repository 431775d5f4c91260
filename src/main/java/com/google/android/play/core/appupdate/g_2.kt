/*
 * The project roles of the R8-merged class g_2 that the virtual keyboard browser uses: one stored
 * object (owner) adapted to a callback, with kind recording which role an instance plays (11 the
 * search reply holder of a KeyboardEventHandler, whose reply KeyboardListCallback handles itself;
 * 13 the delete reply of a KeyboardActions; 23 the image callback of a PromptDialog). Each callback
 * casts owner to the type its role expects.
 */
package com.google.android.play.core.appupdate

import com.lornelia.base.components.AppInfo
import com.lornelia.games.analysis.DLAnalysisAgent
import android.graphics.Bitmap
import com.lornelia.pelritec.core.loader.IDLImageCallback
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.UpLoadKeyboardEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnUploadListener
import keyboard.model.KeyboardItemState
import keyboard2.KeyboardActions
import org.greenrobot.eventbus.EventBus

open class g_2(value: Any?, @JvmField val kind: Int) : OnUploadListener, IDLImageCallback {

    /**
     * The object the role works on; its type depends on kind.
     */
    @JvmField
    var owner: Any? = value

    /**
     * Kind 13: the selected keyboard was deleted on the server. It leaves the recent list, the "my"
     * list drops its row (state 1 at the selected position), and a delete on tab 1 is tracked.
     */
    override fun onUploadSuccess(data: ApiResponse<*>?, keyType: String?, operaType: String?, event: UpLoadKeyboardEvent?) {
        val fragment = (owner as KeyboardActions).fragment
        fragment.dismissLoading()
        fragment.removeRecentKeyboard()
        val state = KeyboardItemState()
        state.position = fragment.selectedIndex
        state.keyBean = fragment.selectedBean
        state.state = 1
        EventBus.getDefault().post(state)
        if (fragment.currentTab == 1) {
            val map = HashMap<String, Any>()
            map["eyboard_del_position"] = "1"
            DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_list_del", map)
        }
        fragment.showToast("del success")
    }

    override fun onUploadFaile(msg: String?) {
        val fragment = (owner as KeyboardActions).fragment
        fragment.dismissLoading()
        fragment.showToast(msg ?: "")
    }

    /**
     * Kind 23: the image callback of PromptDialog.setMessageImage. The image is already in the
     * dialog's view and the prompt type governs its visibility, so nothing is left to do.
     */
    override fun onSuccess() {
    }

    override fun onSuccess(path: String?, bitmap: Bitmap?) {
    }

    override fun onFail(throwable: Throwable?) {
    }
}
