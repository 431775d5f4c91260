/*
 * Inflates a message input row with a send button and wires the send click, text changes and
 * keyboard enter action to listeners. Callers can then focus the input or replace its text.
 */
package com.lornelia.pelritec.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.LiveBroadcastSendMsg
import com.lornelia.pelritec.core.widget.menufloatwindow.view.MenuActionClickListener
import app.pelritec.ui.SendOnEnterListener
import org.greenrobot.eventbus.EventBus

@SuppressLint("ClickableViewAccessibility")
class LiveBroadcastSendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved on first access, which happens in init after inflate, so inflation must come first
     * or findViewById finds nothing.
     */
    private val tvSend: View by lazy {
        findViewById<View>(R.id.dl_new_tv_live_bc_send_id)
    }

    private val edtMsg: EditText by lazy {
        findViewById<EditText>(R.id.dl_new_edt_live_bc_id)
    }


    init {
        LayoutInflater.from(context).inflate(R.layout.dl_live_broadcast_view, this)
        tvSend.setOnClickListener(MenuActionClickListener(7))
        // Every edit is mirrored to the live panel's input (BroadFloatWindow.setSendMsg), whose
        // text the send click and the enter key send.
        edtMsg.doAfterTextChanged { EventBus.getDefault().post(LiveBroadcastSendMsg(it?.toString() ?: "")) }
        edtMsg.setOnEditorActionListener(SendOnEnterListener())
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    fun requestMsgFocus() {
        // Focus goes to the input field only, not to the send button.
        edtMsg.requestFocus()
    }

    fun setContent(msg: String) {
        // setText replaces the whole text and fires the text change listener added in init, just
        // as typing does.
        edtMsg.setText(msg)
    }
}
