package com.lornelia.pelritec.core.widget.broadcastfloatwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.task.DlLiveChat
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.widget.marquee.MarqueeTextView
import app.chat.MessageResultListener

/**
 * Lists relay requests and registers itself as the relay message listener of the DlLiveChat
 * singleton when created.
 */
class DlLiveRelayMsgView : RelativeLayout, MessageResultListener {
    private val recyclerView = FadingBottomEdgeRecyclerView(context)
    private var messages = mutableListOf<DlLiveChatControlView.Message>()
    /**
     * The adapter holds this same list instance, so messages must be changed in place and never
     * reassigned.
     */
    private val adapter = RelayMsgAdapter(messages)
    private val itemHeight = CommonUtils.dip2px(context, 28f)
    var rvHeight = 0
    private var unfold = true
    /**
     * Values of content.flag: askFlag marks a pending request and agreeFlag an agreed one.
     */
    private var askFlag = 0
    private val agreeFlag = 1
    var isLocked = false
    var isLongMoving = false


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    init {
        recyclerView.layoutParams = LayoutParams(CommonUtils.dip2px(context, 196f), LayoutParams.MATCH_PARENT)
        addView(recyclerView)
        initRecycler()
        DlLiveChat.getInstance().setRelayMsgListenr(this)
    }

    override fun onMessageResult(message: DlLiveChatControlView.Message?, state: Int, userId: String?) {

        when (state) {
            DlLiveChat.STATE_RELAY_MSG_ADD -> {
                message?.let {
                    // The agreed request is kept at index 0, so new requests go after it.
                    // hasAgreed being true means the list is not empty, so index 1 is valid.
                    if (hasAgreed()){// 已经有玩家同意了，则放到申请数据第二位
                        messages.add(1, message)
                    }else{
                        messages.add(0, message)
                    }
                    refreshItem(-1)
                }
            }
            DlLiveChat.STATE_RELAY_MSG_DEL -> {
                removeMessage(userId)
            }
            DlLiveChat.STATE_RELAY_MSG_RECOVER,
            DlLiveChat.STATE_RELAY_MSG_AGREE -> {
                updateMessageState(userId, state)
            }
        }
    }

    private fun initRecycler() {

        recyclerView.isVerticalFadingEdgeEnabled = true

        // Scrolling is blocked while the view is locked or being long-moved.
        recyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return !isLocked && !isLongMoving
            }
        }

        recyclerView.adapter = adapter

    }

    /**
     * Pass -1 to refresh everything, or an index to refresh one row. The height is recomputed
     * either way.
     */
    private fun refreshItem(position: Int) {
        if (position == -1) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemChanged(position)
        }

        updateHeight()
    }

    private fun removeMessage(userId: String?) {
        if (messages.isEmpty()) {
            return
        }
        // Only the first matching entry is removed. The loop breaks right after the removal, so
        // the iterator never moves on over a changed list.
        for (index in messages){
            if(isSameUser(index,userId)){
                messages.remove(index)
                refreshItem(-1)
                break
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // While locked and not being moved, touches reach neither this view nor its rows.
        return if (isLocked && !isLongMoving) {
            false
        } else {
            super.dispatchTouchEvent(event)
        }

    }

    private fun updateMessageState(userId: String?, state: Int) {
        if (messages.isEmpty()) {
            return
        }
        // Holds the index of the current element, so a recover redraws only that row.
        var position = 0
        for (index in messages){
            if(isSameUser(index,userId)){
                when(state){
                    DlLiveChat.STATE_RELAY_MSG_AGREE ->{
                        // Moving the agreed entry to the front shifts every other position, so a
                        // full refresh is needed.
                        index.content.flag = agreeFlag
                        // 更新数据,同意的玩家要放到申请的第一位
                        messages.remove(index)
                        messages.add(0,index)
                        refreshItem(-1)
                        return
                    }
                    DlLiveChat.STATE_RELAY_MSG_RECOVER ->{
                        // The entry stays where it is, so refreshing its own row is enough.
                        index.content.flag = askFlag
                        refreshItem(position)
                        return
                    }
                }
            }
            position++
        }

    }

    private fun isSameUser(chatMsg: DlLiveChatControlView.Message, userId: String?): Boolean {
        // A null userId, content or userInfo never matches.
        return chatMsg.content != null && chatMsg.content.userInfo != null && userId != null && chatMsg.content.userInfo.id == userId

    }

    // 检查是否已经有玩家同意
    private fun hasAgreed(): Boolean {
        if (messages.isEmpty()){
            return false
        }
        for (message in messages){
            if (message.content?.flag == agreeFlag){
                return true
            }
        }
        return false
    }

    /**
     * Sizes the view to at most three rows, or two when folded, with a 4dp gap between rows. With
     * 28dp rows, two rows give 28*2+4 = 60dp and three give 28*3+8 = 92dp. Layout params must
     * already be set on this view.
     */
    private fun updateHeight() {
        val params = layoutParams
        when (messages.size) {
            0 -> {
                params.height = 0
            }
            1 -> {
                params.height = itemHeight
            }
            2 -> {
                params.height = itemHeight * 2 + CommonUtils.dip2px(context, 4f)
            }
            else -> {
                params.height = if (unfold) {
                    itemHeight * 3 + 2 * CommonUtils.dip2px(context, 4f)
                } else {
                    itemHeight * 2 + CommonUtils.dip2px(context, 4f)
                }
            }
        }

        layoutParams = params
        // rvHeight exposes the last computed height in pixels.
        rvHeight = params.height
        // The 32dp bottom fade is shown only when there are three or more messages.
        recyclerView.setFadingEdgeLength(if (messages.size >= 3) CommonUtils.dip2px(context, 32f) else 0)
    }

    /**
     * One listener serves every row button, and it reads the row index from the clicked view's
     * tag.
     */
    inner class RelayMsgAdapter(private val datas: List<DlLiveChatControlView.Message>) : RecyclerView.Adapter<RelayMsgAdapter.RelayMsgViewHolder>(), OnClickListener {


        @SuppressLint("InflateParams")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelayMsgViewHolder = RelayMsgViewHolder(LayoutInflater.from(context).inflate(R.layout.dl_live_relay_msg_item, null))

        override fun getItemCount(): Int = datas.size

        override fun onBindViewHolder(holder: RelayMsgViewHolder, position: Int) {
            val userName = resources.getString(R.string.dl_menu_user_name_pre).format(datas[position].content.userInfo.name)
            holder.tvUsername.text = userName
            // Any flag other than askFlag is shown as relaying.
            val tip = if (datas[position].content.flag == askFlag) R.string.dl_menu_ask_for_relay else R.string.dl_menu_relaying
            holder.tvRelayTip.text = resources.getString(tip)
            holder.tvRelayTip.setTextColor(Color.parseColor(if (datas[position].content.flag == askFlag) "#60CEF6" else "#FFA246"))
            // onClick reads the position from these tags, so they are reset on every bind.
            holder.imgAbortRelay.tag = position
            holder.imgMaster.tag = position
            holder.imgDeputy.tag = position
            holder.imgRefuse.tag = position
            // Agreed rows offer only abort. Pending rows offer refuse, master and deputy.
            if (datas[position].content.flag == agreeFlag) {
                holder.imgRefuse.visibility = View.GONE
                holder.imgMaster.visibility = View.GONE
                holder.imgDeputy.visibility = View.GONE
                holder.imgAbortRelay.visibility = View.VISIBLE
            } else {

                holder.imgRefuse.visibility = View.VISIBLE
                holder.imgMaster.visibility = View.VISIBLE
                holder.imgDeputy.visibility = View.VISIBLE
                holder.imgAbortRelay.visibility = View.GONE
            }
            // This bottom padding matches the 4dp row gap counted in updateHeight.
            holder.itemView.setPaddingRelative(0, 0, 0, CommonUtils.dip2px(context, 4f))

        }

        override fun onClick(v: View) {
            val position = v.tag as Int
            when (v.id) {
                R.id.img_abort_relay -> {// 终止托管
                    DlLiveChat.getInstance().terminateGameRelay(messages[position].content.userInfo.id)
                }

                R.id.img_refuse -> {// 拒绝
                    // The third argument is 0 for refuse, 1 for master and 2 for deputy.
                    DlLiveChat.getInstance().agreeGameRelay(false, messages[position].content.userInfo.id, 0)
                }

                R.id.img_master -> {// 告知设备 同意主控

                    DlLiveChat.getInstance().agreeGameRelay(true, messages[position].content.userInfo.id, 1)
                }

                R.id.img_deputy -> {// 告知设备 同意副控

                    DlLiveChat.getInstance().agreeGameRelay(true, messages[position].content.userInfo.id, 2)
                }
            }
        }

        inner class RelayMsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvUsername : TextView = itemView.findViewById<MarqueeTextView>(R.id.tv_username)
            val tvRelayTip : TextView = itemView.findViewById(R.id.tv_relay_tip)
            val imgAbortRelay : ImageView = itemView.findViewById(R.id.img_abort_relay)
            val imgRefuse : ImageView = itemView.findViewById(R.id.img_refuse)
            val imgMaster : ImageView = itemView.findViewById(R.id.img_master)
            val imgDeputy : ImageView = itemView.findViewById(R.id.img_deputy)

            init {
                imgRefuse.setOnClickListener(this@RelayMsgAdapter)
                imgMaster.setOnClickListener(this@RelayMsgAdapter)
                imgDeputy.setOnClickListener(this@RelayMsgAdapter)
                imgAbortRelay.setOnClickListener(this@RelayMsgAdapter)
            }
        }
    }

    /**
     * Replaces the contents in place so the adapter's list reference stays valid. It does not
     * notify the adapter or update the height.
     */
    fun setNewData(result: ArrayList<DlLiveChatControlView.Message>?) {
        messages.clear()

        result?.let {
            if (!it.isNullOrEmpty()) {
                messages.addAll(result)
            }
        }

    }

    fun setUnfold(unfold: Boolean) {
        // Changes the height only when there are three or more messages.
        this.unfold = unfold
        updateHeight()
    }


}
