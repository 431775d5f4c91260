/*
 * The project roles of the R8-merged class l_2: one stored object adapted to the callbacks the app
 * calls, with the integer callbackId recording which role an instance plays (10 collected-keyboard
 * list page of a KeyboardEventHandler, 11 tab clicks of a VirtualKeyboardMainFragment, 12 my-keyboard
 * list of KeyboardActions, 23 holder for the WebSocketManager, 26 game-view listener of a
 * PelriTecActivity, 27 time-off reply of a SelectHungUpTimePresenter) and owner holding the object that
 * role works on. Each callback casts owner to the type its role expects, so an instance must only be used
 * through the methods that match how it was built. The library roles of the merged class stay out of
 * the build in l_2LibraryRoles.kt.
 */
package com.google.android.material.navigation

import android.text.TextUtils
import com.lornelia.base.io.DLFailLog
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.listener.OnSetTimeOffListener
import com.lornelia.pelritec.core.io.sessionapp.SetTimeOffRes
import com.lornelia.pelritec.core.ui.gameview.OnGameViewListener
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectKeyboardListListener
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener
import ixrelor.SelectHungUpTimePresenter
import keyboard2.KeyboardActions
import keyboard2.KeyboardEventHandler
import app.websocket.WebSocketEventListener
import app.websocket.WebSocketManager
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString

class l_2 : OnMyKeyboardListListener, OnCollectKeyboardListListener, OnSetTimeOffListener, OnGameViewListener,
    WebSocketEventListener {
    /**
     * Wraps an existing owner object, with callbackId recording its role.
     */
    constructor(target: Any, callbackId: Int) {
        this.callbackId = callbackId
        this.owner = target
    }

    /**
     * The flag is never read, and owner stays null until a caller assigns it.
     */
    constructor(callbackId: Int, flag: Boolean) {
        this.callbackId = callbackId
    }

    @JvmField
    val callbackId: Int

    @JvmField
    var owner: Any? = null

    /**
     * Id 10 ignores this callback. Other ids show page 1 only for a non-empty list, so a null or
     * empty result leaves the current page as it is.
     */
    override fun onKeyboardListSuccess(result: List<KeyboardInfo>?) {
        when (callbackId) {
            10 -> {
            }

            else -> {
                if (result != null && result.size > 0) {
                    (owner as KeyboardActions).fragment.switchTab(1)
                }
            }
        }
    }

    /**
     * Id 10 stops loading and marks load-more as failed when an adapter exists. Other ids show msg
     * as a toast, using an empty string when msg is null or empty.
     */
    override fun onKeyboardListFaile(msg: String?) {
        when (callbackId) {
            10 -> {
                val page = (owner as KeyboardEventHandler).fragment
                page.hideLoading()

                val adapter = page.adapter
                if (adapter != null) {
                    adapter.loadMoreFail()
                }
            }

            else -> {
                (owner as KeyboardActions).fragment.showToast(if (TextUtils.isEmpty(msg)) "" else msg!!)
            }
        }
    }

    /**
     * Id 10 hides the loading state and hands the list and its type to the page. Other ids behave
     * like the single-argument success.
     */
    override fun onKeyboardListSuccess(result: List<KeyboardInfo>?, type: Int) {
        when (callbackId) {
            10 -> {
                val page = (owner as KeyboardEventHandler).fragment
                page.hideLoading()
                page.setData(result, type)
            }

            else -> {
                if (result != null && result.size > 0) {
                    (owner as KeyboardActions).fragment.switchTab(1)
                }
            }
        }
    }

    /**
     * Nothing happens when no loading dialog exists.
     */
    override fun onSetTimeOffFaild(dLFailLog: DLFailLog?) {
        val view = (owner as SelectHungUpTimePresenter).view
        if (view.loadingDialog != null) {
            view.loadingDialog.setContentText(view.getString(R.string.dl_setup_failed))
            view.loadingDialog.changePromptType(0)
        }
    }

    /**
     * Only a non-null result with isSuccess true counts as success, and the list shows the chosen
     * time only when the dialog exists. Any other result shows the same failure text as
     * onSetTimeOffFaild.
     */
    override fun onSetTimeOffSuccess(setTimeOffRes: SetTimeOffRes?) {
        val presenter = owner as SelectHungUpTimePresenter
        val view = presenter.view
        if (null != setTimeOffRes && setTimeOffRes.isSuccess) {
            if (view.loadingDialog != null) {
                view.loadingDialog.setContentText(view.getString(R.string.dl_set_up_successfully))
                view.loadingDialog.changePromptType(0)
                presenter.updateCustomTime(presenter.selectedValue)
            }
        } else if (view.loadingDialog != null) {
            view.loadingDialog.setContentText(view.getString(R.string.dl_setup_failed))
            view.loadingDialog.changePromptType(0)
        }
    }

    /**
     * The isFinishing check avoids calling finish on an activity that is already closing.
     */
    override fun leaveDesktop() {
        val pelriTecActivity = owner as PelriTecActivity
        if (!pelriTecActivity.isFinishing) {
            pelriTecActivity.finish()
        }
    }

    override fun forceDisconnect() {
    }

    /**
     * Uses the same isFinishing guard as leaveDesktop.
     */
    override fun reconnectCancelClicked() {
        val pelriTecActivity = owner as PelriTecActivity
        if (!pelriTecActivity.isFinishing) {
            pelriTecActivity.finish()
        }
    }

    /**
     * connected is set only when a handler exists, so a client without a handler stays marked
     * disconnected even after the socket opens.
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        val client = owner as WebSocketManager
        val handler = client.handleStub
        if (handler != null) {
            handler.handleConnect(webSocket, response)
            client.isActive = true
        }
    }

    /**
     * Unlike onOpen, this clears connected whether or not a handler exists.
     */
    override fun onClosing(webSocket: WebSocket, value: Int, modifier: String?) {
        val client = owner as WebSocketManager
        val handler = client.handleStub
        if (handler != null) {
            handler.handleCloseInfo(webSocket, value, modifier)
        }
        client.isActive = false
    }

    /**
     * Forwards the close information in the same way as onClosing but leaves connected unchanged.
     */
    override fun onClosed(webSocket: WebSocket, value: Int, modifier: String?) {
        val handler = (owner as WebSocketManager).handleStub
        if (handler != null) {
            handler.handleCloseInfo(webSocket, value, modifier)
        }
    }

    /**
     * With no handler, the message is dropped.
     */
    override fun onTextMessage(webSocket: WebSocket, s: String?) {
        val handler = (owner as WebSocketManager).handleStub
        if (handler != null) {
            handler.handleMessage(webSocket, s)
        }
    }

    /**
     * Binary frames go to the same handleMessage name as text frames, selected by argument type.
     */
    override fun onBinaryMessage(webSocket: WebSocket, byteString: ByteString) {
        val handler = (owner as WebSocketManager).handleStub
        if (handler != null) {
            handler.handleMessage(webSocket, byteString)
        }
    }

    /**
     * A failure marks the client disconnected even when there is no handler to report it to.
     */
    override fun onFailure2(webSocket: WebSocket?, e: Throwable, response: Response?) {
        val client = owner as WebSocketManager
        val handler = client.handleStub
        if (handler != null) {
            handler.handleFailure(webSocket, e, response)
        }
        client.isActive = false
    }
}
