/*
 * Runs the support chat screen, where the user sends text to an AI endpoint and the replies appear
 * in a list. Every change to the list goes through setMsgData, which can append an item, fill in
 * the loading placeholder, or remove that placeholder, and then scrolls to the end. A send appends
 * the user entry and then a loading placeholder, and sets isRequest. The network callback then
 * either fills in the placeholder or removes it, and it clears isRequest in both cases. Because
 * isRequest blocks a second send, at most one placeholder exists at a time. Like and dislike taps
 * call a rating request and then update the item's zcStaus through the adapter.
 */
package com.quariza.cloudgames.community.activity.ai

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.core.lib.weiget.ProgressHelper
import com.core.network.callback.IView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.AiMsgBean
import com.quariza.cloudgames.community.dialog.MsgClearDialog
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.utils.ToolJ
import com.quariza.cloudgames.community.utils.ViewExtension.onClick

class AiActivity : BaseActivity<IPresenter<IView>>() {

    companion object {
        @JvmStatic
        fun launch(mContext: Context) {
            val aiAi = Intent(mContext, AiActivity::class.java)
            mContext.startActivity(aiAi)
        }
    }

    private var mRv: RecyclerView? = null

    private var mEdInput: EditText? = null

    private var mTvSend: TextView? = null

    private val mAdapter: AiAdapter = AiAdapter()

    /**
     * Every appended bean is also added here, but refresh and delete change only mAdapter.data, so
     * this list keeps the placeholder beans as they were first created.
     */
    private var mListMsg: ArrayList<AiMsgBean> = ArrayList()

    // 当前是否正在请求网络
    private var isRequest: Boolean = false


    override fun getLayoutId(): Int {
        return R.layout.activity_ai
    }

    override fun initView() {
        // 让 inputLayout 内部处理键盘适配
        val rootLayout = findViewById<ConstraintLayout>(R.id.rootLayout)
        val inputLayout = findViewById<LinearLayout>(R.id.inputLayout)
        // Sets the input bar's bottom margin to the keyboard's inset height, so the bar sits just
        // above the keyboard, and back to 0 when the keyboard hides; the insets are returned so
        // other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { _, insets ->
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            inputLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = imeBottom
            }
            insets
        }

        appTitleBar?.apply {
            setTitle("Support")
            setRightIv(R.mipmap.icon_help)
            setRightOnClickListener {
                // Used only to show information: the confirm callback is empty, the left button is
                // hidden, and the right button is labelled Close.
                MsgClearDialog(this@AiActivity).setOnConfirmCallback { }
                    .showDlg()
                    .setLeftRightVis(View.GONE, View.VISIBLE)
                    .setTitle(getString(R.string.ai_support_description))
                    .setLeftRightStr("", "Close")
            }
        }


        mRv = findViewById(R.id.ai_rv)
        mEdInput = findViewById(R.id.ai_ed)
        mTvSend = findViewById(R.id.ai_tv)

        mRv?.apply {
            mAdapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.left_iv_copy -> {
                        // 复制
                        ToolJ.copyToClip(mAdapter.getItem(position)?.content ?: "")
                        ToastUtils.showShort(getString(R.string.copy_success))
                    }
                    R.id.left_iv_cai -> {
                        // 踩
                        if (mAdapter.getItem(position)?.zcStaus != 2) {
                            ProgressHelper.instance.notifyForegroundState(this@AiActivity)
                            NetWorkUtils.aiMsgRating(mAdapter.getItem(position)?.msgId ?: "", "dislike") { _ ->
                                if (!isDestroyed && !isFinishing) {
                                    // The icon changes only after the callback runs, and only
                                    // while the activity is alive; the callback's argument is
                                    // ignored.
                                    mAdapter.setPosChecked(position, 2)
                                    ProgressHelper.instance.sendDismissMessage()
                                }
                            }
                        }

                    }
                    R.id.left_iv_zan -> {
                        // 赞
                        if (mAdapter.getItem(position)?.zcStaus != 1) {
                            ProgressHelper.instance.notifyForegroundState(this@AiActivity)
                            NetWorkUtils.aiMsgRating(mAdapter.getItem(position)?.msgId ?: "", "like") { _ ->
                                if (!isDestroyed && !isFinishing) {
                                    mAdapter.setPosChecked(position, 1)
                                    ProgressHelper.instance.sendDismissMessage()
                                }
                            }
                        }
                    }
                }
            }
            // The child-click listener is set before the adapter is attached to the RecyclerView.
            adapter = mAdapter
        }
        loadDefaultMsg()
        setupSendButton()
    }

    private fun loadDefaultMsg() {
        ProgressHelper.instance.notifyForegroundState(this)
        NetWorkUtils.getAiDefaultMsg { bean ->
            if (!isDestroyed && !isFinishing) {
                ProgressHelper.instance.sendDismissMessage()
                // If the opening statement is null or empty, no item is added, and the list stays
                // empty until the first send.
                if ((bean?.opening_statement ?: "").isNotEmpty()) {
                    setMsgData(msg = bean?.opening_statement ?: "", isOpeningStatement = true)
                }
            }
        }
    }


    /**
     * 添加数据
     *
     * @param msgId   msgId
     * @param msg     具体的消息内容
     * @param type    消息类型 0：AI回复，1：用户发送
     * @param loading 是否是加载状态（仅 AI 回复时生效）
     * @param isDel   是否删除加载状态的消息（仅请求失败时）
     */
    private fun setMsgData(
        msgId: String = "",
        msg: String = "",
        type: Int = 0,
        loading: Boolean = false,
        isOpeningStatement: Boolean = false,
        isRefresh: Boolean = false,
        isDel: Boolean = false,
    ) {
        // The modes are checked in order: isRefresh wins over isDel, and any other call appends.
        // Refresh and delete both target the first item with isLoading set; if there is none,
        // nothing changes but the scroll still runs.
        if (isRefresh) {
            // 刷新 AI 加载项
            val index = mAdapter.data.indexOfFirst { it.isLoading }
            if (index != -1) {
                mAdapter.data[index]?.apply {
                    this.msgId = msgId
                    isLoading = false
                    content = msg
                    // The filled placeholder is forced to the AI type and keeps isOpeningStatement
                    // false, so the adapter shows the copy and rating icons for it.
                    msgType = 0
                }
                mAdapter.notifyItemChanged(index)
            }
        } else if (isDel) {
            // 删除 AI 状态
            val index = mAdapter.data.indexOfFirst { it.isLoading }
            if (index != -1) {
                mAdapter.data.removeAt(index)
                mAdapter.notifyItemRemoved(index)
            }
        } else {
            val chatBean = AiMsgBean(msgId = msgId, content = msg, msgType = type, isLoading = loading, isOpeningStatement = isOpeningStatement)
            mListMsg.add(chatBean)
            mAdapter.data.add(chatBean)
            // The new item is always last; with 4 items already present the new bean is at index
            // 4, which is what is reported as inserted.
            mAdapter.notifyItemInserted(mAdapter.data.size - 1)
        }
        // Runs in all three modes, so every append, fill or removal ends with the list showing its
        // last item.
        mRv?.smoothScrollToPosition(mAdapter.itemCount - 1)
    }


    /**
     * 设置发送按钮点击
     */
    private fun setupSendButton() {
        mTvSend?.onClick {
            val message = mEdInput?.text.toString().trim()
            if (message.isEmpty()) {
                ToastUtils.showShort(getString(R.string.enter_message))
                return@onClick
            }

            // 正在请求时不允许添加新数据
            if (isRequest) {
                // This blocks a second send while a reply is pending, which keeps the
                // one-placeholder rule that refresh and delete rely on.
                ToastUtils.showShort(getString(R.string.request_processing_try_later))
                return@onClick
            }

            // 更新输入栏数据
            mEdInput?.setText(null)

            // 更新列表：用户发送的消息
            setMsgData(msg = message, type = 1)
            mRv?.smoothScrollToPosition(mAdapter.itemCount - 1)

            // 关闭输入法
            hideKeyboard()

            // 更新列表：加载状态
            setMsgData(loading = true)

            // 请求中
            isRequest = true

            // 发起网络请求
            NetWorkUtils.getAiMsg(message) { msgBean, msg ->
                if (isDestroyed || isFinishing) return@getAiMsg
                // A reply whose answer is null, empty or whitespace counts as a failure, the same
                // as no bean at all.
                if (msgBean != null && !msgBean.answer.isNullOrBlank()) {
                    // 更新 AI 回复数据
                    setMsgData(msgId = msgBean.message_id, msg = msgBean.answer ?: "", isRefresh = true)
                } else {
                    // 删除 AI 状态
                    setMsgData(isDel = true)
                    // The toast uses the server message if it is not blank. Otherwise it uses
                    // network_error when msgBean is null, and ai_reply_empty when a bean came back
                    // with a blank answer.
                    ToastUtils.showShort(msg.takeIf { it.isNotBlank() }
                        ?: getString(if (msgBean == null) R.string.network_error else R.string.ai_reply_empty))
                    // 避免重复添加
                    if (mEdInput?.text.isNullOrEmpty()) {
                        // The failed text goes back into the box only if the user has not typed
                        // something new since, and the cursor is placed at its end so it can be
                        // resent.
                        mEdInput?.setText(message)
                        mEdInput?.setSelection(message.length)
                    }
                }

                // 未请求中
                isRequest = false
            }
        }
    }

}
