/*
 * Keeps live-broadcast and multi-player room state in a process-wide singleton and routes actions
 * between the floating-window views, a delegate and the multi-player listener. setLiveParam parses a
 * string map into the live, relay, identity and control-type fields. Each ILiveChat call is
 * forwarded to a delegate installed by init, and is dropped or returns null until that delegate is
 * set. Listener setters store objects that later methods cast to BroadFloatWindow,
 * (the relay view receives its actions through MessageResultListener), so the registered objects
 * must be of that type. Room-control methods go to the registered IMultiPListener, which sends them
 * on its stream connection.
 */
package com.lornelia.pelritec.core.task

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.DlLiveStateBean
import com.lornelia.pelritec.core.bean.INoProguard
import com.lornelia.pelritec.core.loader.DLImageLoader
import com.lornelia.pelritec.core.ui.gameview.IMultiPListener
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.SoftKeyboardUtil
import com.lornelia.pelritec.core.utils.ToastUtil
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.BroadFloatWindow
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.ChatSessionTag
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.DlLiveChatControlView
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.FloatWindowTag
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.RelayMessageCallback
import org.greenrobot.eventbus.EventBus
import app.util.ToastHelper
import app.chat.MessageResultListener

/**
 * Implements ILiveChat only by forwarding to mILiveChat, while keeping its own copy of room and
 * live state fed by setLiveParam and the update methods.
 */
open class DlLiveChat : ILiveChat, INoProguard {
    /**
     * Holds the last list given to setRelayMessages, so a view registered later can still read it
     * through getInitRelayMsgs.
     */
    private var mInitRelayMsgs: ArrayList<DlLiveChatControlView.Message>? = null
    /**
     * Raw map from setLiveParam; its string values are parsed into the int and boolean fields
     * below.
     */
    private var mLiveArgs: Map<String, Any?>? = null
    private var mGameCode: String? = null
    /**
     * Stays 0 until setLiveParam or updateLiveState assigns it.
     */
    private var mLiveState = 0
    private var mMuteState = false
    private var mUserIdentity = 0
    private var mClientId = 0
    private var mControlType = 0

    private var mRelayState = 0
    /**
     * Room-control methods and updateUserIdentify hand their request to this listener.
     */
    private var mIMultiPListener: IMultiPListener? = null
    /**
     * setGameRelayRes casts this to BroadFloatWindow.
     */
    private var mIRelayListener: FloatWindowTag? = null
    /**
     * relayMessage hands each relay action to this listener (the relay message view).
     */
    private var mIRelayMsgListener: MessageResultListener? = null
    private var mIRelayViewListener: RelayMessageCallback? = null
    /**
     * sendLiveMsgRes casts this to BroadFloatWindow.
     */
    private var liveSendListener: ChatSessionTag? = null
    /**
     * While this is null, every ILiveChat override does nothing or returns null.
     */
    private var mILiveChat: ILiveChat? = null


    fun getInitRelayMsgs(): ArrayList<DlLiveChatControlView.Message>? {
        return mInitRelayMsgs
    }

    fun init(iLiveChat: ILiveChat?) {
        mILiveChat = iLiveChat
    }

    val isMuteState: Boolean
        get() = mMuteState
    val liveState: Int
        get() = mLiveState

    fun hasDelegate(): Boolean {
        return mILiveChat != null
    }

    val clientId: Int
        get() = mClientId

    fun setMuteState(muteState: Boolean) {
        mMuteState = muteState
    }

    fun setClientId(clientId: Int) {
        mClientId = clientId
    }

    fun getUserIdentity(): Int {
        return mUserIdentity
    }

    val controlType: Int
        get() = mControlType

    val liveArgs: Map<String, Any?>?
        get() = mLiveArgs

    fun setGameCode(gameCode: String?) {
        mGameCode = gameCode
    }

    /**
     * Sends LIVE_STATE whose data extra is true for every state except STATE_LIVE_CONTINUE. For
     * example, STATE_LIVE_PAUSE (1) gives true and STATE_LIVE_CONTINUE (2) gives false. The
     * current game code goes with it.
     */
    fun notityVoice(context: Context, state: Int) {
        val intent = Intent(LIVE_STATE)
        intent.putExtra("data", state != STATE_LIVE_CONTINUE)
        intent.putExtra("code", mGameCode)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    val gameCode: String?
        get() = mGameCode

    fun setIMultiPListener(listener: IMultiPListener?) {
        mIMultiPListener = listener
    }

    fun setRelayListener(relayListener: FloatWindowTag?) {
        mIRelayListener = relayListener
    }

    fun setRelayMsgListenr(mIRelayMsgListener: MessageResultListener?) {
        this.mIRelayMsgListener = mIRelayMsgListener
    }

    fun setRelayViewListener(relayListener: RelayMessageCallback?) {
        mIRelayViewListener = relayListener
    }

    fun setIliveSendListener(listener: ChatSessionTag?) {
        liveSendListener = listener
    }

    /**
     * Null args replace the stored map but leave every parsed field as it was.
     */
    fun setLiveParam(args: Map<String, Any?>?) {
        mLiveArgs = args
        if (mLiveArgs != null) {
            // Mute becomes true only for the exact string "1"; a missing key or "0" gives false.
            setMuteState(TextUtils.equals(mLiveArgs!!["mute"] as String?, "1"))
            // Each value is cast to String?, so a non-string value in the map throws
            // ClassCastException instead of being skipped.
            val alert = mLiveArgs!!["alert"] as String?
            val live = mLiveArgs!!["live"] as String?
            val gamerelay = mLiveArgs!!["gamerelay"] as String?
            val userIdentity = mLiveArgs!!["userIdentity"] as String?
            val controlType = mLiveArgs!!["controlType"] as String?
            try {
                // A missing or empty key keeps the previous field value; for example, live = "2"
                // sets mLiveState to 2.
                if (!TextUtils.isEmpty(live)) {
                    mLiveState = live!!.toInt()
                }
                if (!TextUtils.isEmpty(gamerelay)) {
                    mRelayState = gamerelay!!.toInt()
                }
                if (!TextUtils.isEmpty(userIdentity)) {
                    mUserIdentity = userIdentity!!.toInt()
                }
                if (!TextUtils.isEmpty(controlType)) {
                    mControlType = controlType!!.toInt()
                }
            } catch (e: NumberFormatException) {
                // The exception ends the whole block, so with live = "x" the later gamerelay,
                // userIdentity and controlType values are never applied, while fields parsed
                // before the bad one keep their new values.
                e.printStackTrace()
            }
        }
    }

    /**
     * Stores the list even when no view is registered, and pushes it to the view at once if one
     * is.
     */
    fun setRelayMessages(messages: ArrayList<DlLiveChatControlView.Message>?) {
        mInitRelayMsgs = messages
        if (mIRelayViewListener != null) {
            mIRelayViewListener!!.setRelayViewMsg(messages)
        }
    }

    /**
     * This and the overrides below pass their arguments straight to the delegate without changing
     * them.
     */
    override fun startGameRelay(selectedCodes: Boolean) {
        if (mILiveChat != null) {
            mILiveChat!!.startGameRelay(selectedCodes)
        }
    }

    override fun returnGameRelay() {
        if (mILiveChat != null) {
            mILiveChat!!.returnGameRelay()
        }
    }

    override fun terminateGameRelay(reason: String) {
        if (mILiveChat != null) {
            mILiveChat!!.terminateGameRelay(reason)
        }
    }

    override fun reconnect(app: GStreamApp) {
        if (mILiveChat != null) {
            mILiveChat!!.reconnect(app)
        }
    }

    /**
     * Returns null when no delegate is set.
     */
    override fun getLastReceiveMsg(data: DlLiveChatControlView.Message): CharSequence? {
        return if (mILiveChat == null) {
            null
        } else mILiveChat!!.getLastReceiveMsg(data)
    }

    override fun getCoveredMsg(data: DlLiveChatControlView.Message): CharSequence? {
        return if (mILiveChat == null) {
            null
        } else mILiveChat!!.getCoveredMsg(data)
    }

    /**
     * Returns null when no delegate is set, so callers must handle having no adapter.
     */
    override fun getLiveMsgAdapter(list: List<DlLiveChatControlView.Message?>): RecyclerView.Adapter<*>? {
        return if (mILiveChat == null) {
            null
        } else mILiveChat!!.getLiveMsgAdapter(list)
    }

    override fun sendLiveMsg(text: String) {
        if (mILiveChat != null) {
            mILiveChat!!.sendLiveMsg(text)
        }
    }

    override fun updateConnectState(errorPart: String, connectState: Int) {
        if (mILiveChat != null) {
            mILiveChat!!.updateConnectState(errorPart, connectState)
        }
    }

    override fun updateClientId(clientId: Int) {
        if (mILiveChat != null) {
            mILiveChat!!.updateClientId(clientId)
        }
    }

    override fun agreeGameRelay(agree: Boolean, code: String?, type: Int) {
        if (mILiveChat != null) {
            mILiveChat!!.agreeGameRelay(agree, code, type)
        }
    }

    override fun multiPTaskRes(code: String?) {
        if (mILiveChat != null) {
            mILiveChat!!.multiPTaskRes(code)
        }
    }

    override fun onAssistantRes(type: Int, bid: Int) {
        if (mILiveChat != null) {
            mILiveChat!!.onAssistantRes(type, bid)
        }
    }

    /**
     * Unlike setLiveParam, this also posts a DlLiveStateBean with the new state through the
     * default EventBus.
     */
    fun updateLiveState(state: Int) {
        GSLog.info("updateLiveState liveState = $state")
        mLiveState = state
        EventBus.getDefault().post(DlLiveStateBean(mLiveState))
    }

    /**
     * relayOpt 1 is start and 2 is stop. On failure, a toast fills the failure template with the
     * matching action text, and any other opt shows nothing. On success, the relay icon shows the
     * start image for 1 and the stop image for any other value.
     */
    fun setGameRelayRes(relayState: Boolean, relayOpt: Int) {
        if (mIRelayListener == null) return
        val window = mIRelayListener as BroadFloatWindow
        if (!relayState) {
            if (relayOpt == 1) {
                ToastHelper.getInstance()
                    .showToast(
                        window.context,
                        String.format(
                            window.resources.getString(R.string.dl_menu_relay_fail_tips),
                            window.resources.getString(R.string.dl_menu_start_relay)
                        )
                    )
            } else if (relayOpt == 2) {
                ToastHelper.getInstance()
                    .showToast(
                        window.context,
                        String.format(
                            window.resources.getString(R.string.dl_menu_relay_fail_tips),
                            window.resources.getString(R.string.dl_menu_stop_relay)
                        )
                    )
            }
        } else {
            DLImageLoader.getInstance()
                .displayImage(
                    window.relayImage,
                    if (relayOpt == 1) R.mipmap.dl_live_relay_start else R.mipmap.dl_live_relay_stop
                )
        }
    }

    /**
     * Code 0 counts as success: it clears the input box and hides the keyboard. Any other code
     * only shows msg as a toast when msg is non-empty.
     */
    fun sendLiveMsgRes(code: Int, msg: String?) {
        if (liveSendListener == null) return
        val window = liveSendListener as BroadFloatWindow
        if (code == 0) {
            window.msgEdit.setText("")
            SoftKeyboardUtil.hideSoftInputKeyboard(window.msgEdit)
            return
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.getInstance().show(msg)
        }
    }

    //中继消息
    fun relayMessage(item: DlLiveChatControlView.Message?, action: Int, userName: String?) {
        // Without a registered relay view, every action is ignored; the view adds, deletes,
        // agrees or recovers the message by action (STATE_RELAY_MSG_*).
        mIRelayMsgListener?.onMessageResult(item, action, userName)
    }

    fun getRelayState(): Int {
        return mRelayState
    }

    //示例请求控制
    fun applayControl() {
        // Room-control requests go to the registered multi-player listener, which sends them on
        // its stream connection; without one they are dropped.
        mIMultiPListener?.applayControl()
    }

    //示例取消请求控制
    fun forgoControl() {
        mIMultiPListener?.forgoControl()
    }

    //示例处理控制申请
    fun processControl(type: Int, clientId: Int, customName: String) {
        mIMultiPListener?.processControl(type, clientId, customName)
    }

    //示例撤销控制
    fun retractControl(clientIds: List<RtspRoomRes.ClientId>?) {
        mIMultiPListener?.retractControl(clientIds)
    }

    //示例更换用户身份
    fun updateUserIdentify(userIdentity: Int, controlType: Int) {
        // Identity and control type are stored even without a listener, so getUserIdentity and
        // controlType show them before the game view updates.
        mUserIdentity = userIdentity
        mControlType = controlType
        mIMultiPListener?.updateUserIdentify(userIdentity, controlType)
    }

    //示例解散房间
    fun destroyRoom(roomNo: String, roomPwd: String) {
        mIMultiPListener?.destroyRoom(roomNo, roomPwd)
    }

    //更新房间参数
    fun updateRoom() {
        mIMultiPListener?.updateRoom()
    }

    //示例主动开启中继
    fun startRelay() {
        mIMultiPListener?.startRelay()
    }

    //示例主动中止中继
    fun stopRelay() {
        mIMultiPListener?.stopRelay()
    }

    companion object {
        /**
         * Only getInstance assigns this, so after the first call it is never null again.
         */
        private var instance: DlLiveChat? = null

        @JvmStatic
        fun getInstance(): DlLiveChat {
            // Double-checked locking lets later calls skip the lock once the instance exists.
            if (instance == null) {
                synchronized(DlLiveChat::class.java) {
                    if (instance == null) {
                        instance = DlLiveChat()
                    }
                }
            }
            return instance!!
        }

        /**
         * notityVoice sends this broadcast action.
         */
        const val LIVE_STATE = "com.voice.model.live.state"
        const val LIVE_MUTE = "com.voice.model.mute"

        //直播
        @JvmField
        var STATE_LIVE_PAUSE = 1
        @JvmField
        var STATE_LIVE_CONTINUE = 2
        @JvmField
        var STATE_LIVE_HIDE = 3

        //中继
        @JvmField
        var STATE_OPEN_ROOM = 0
        /**
         * These values are the action argument of relayMessage; any other value does nothing
         * there.
         */
        @JvmField
        var STATE_RELAY_MSG_ADD = 1
        @JvmField
        var STATE_RELAY_MSG_AGREE = 2
        @JvmField
        var STATE_RELAY_MSG_DEL = 3
        @JvmField
        var STATE_RELAY_MSG_RECOVER = 4
    }
}
