/*
 * Shows one message list, either comments, likes or system messages, chosen by the "type" argument
 * that onCreate reads before initView uses it to pick a layout manager and adapter. lazyInit
 * resets the cursor, sets the pushEntry filter and asks MsgPresenter for a page of 10. The
 * presenter calls back into getMessages, which switches between the empty view and the list, hands
 * the items to the adapter and keeps the next cursor in mPage for the following request. The
 * fragment registers on BusHolder.BUS in initView and unregisters in onDestroy, so setAllRead can
 * clear the unread state of whatever is loaded.
 */
package com.quariza.cloudgames.community.activity.messagecenter

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.screen.UiUtils
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.list.BaseListFragment
import com.quariza.cloudgames.community.bean.MessageBean
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.weiget.ItemDecoration
import com.quariza.cloudgames.community.weiget.layoutmanager.FixLinearManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.bus.BusHolder
import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode

class MsgFragment : BaseListFragment<MsgPresenter>(), IMessageView {
    companion object {
        const val TYPE_COMMENTS = 1
        const val TYPE_LIKES = 2
        const val TYPE_SYSTEM = 3

        /**
         * Stores the type under the "type" key that onCreate reads back; a value other than the
         * three constants matches no branch in initView or lazyInit, so no adapter is set and no
         * request is sent.
         */
        fun newInstance(type: Int) : MsgFragment {
            val bundle = Bundle()
            val fragment = MsgFragment()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    // 1. 评论 2. 喜欢 3. 系统消息
    var mType: Int = TYPE_COMMENTS
    /**
     * Sent as the pushEntry filter on every request; when it is empty, MsgPresenter leaves the
     * parameter out entirely.
     */
    var mPushEntry: String = ""
    private var mMsgRecycler: RecyclerView? = null      //消息RecyclerView
    private var mTvNoData: TextView? = null
    /**
     * Comments and likes both use CommentsAdapter; only the adapter for mType is ever created, and
     * the other two stay null.
     */
    private var mCommentAdapter: CommentsAdapter? = null             // 评论适配器
    private var mLikeAdapter: CommentsAdapter? = null                // 喜欢适配器
    private var mSystemAdapter: SystemAdapter? = null                // 系统消息适配器
    private var mSmartRefresh: SmartRefreshLayout? = null

    override fun getLayoutId(): Int = R.layout.fragment_system

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to TYPE_COMMENTS both when there are no arguments and when the key is
        // missing.
        mType = arguments?.getInt("type", TYPE_COMMENTS) ?: TYPE_COMMENTS
        mType.toString()
    }

    override fun initView() {
        // Registering here is what lets setAllRead receive bus events; the matching unregister
        // happens in onDestroy.
        BusHolder.BUS.register(this)
        mMsgRecycler = view?.findViewById(R.id.mMsgRecycler)
        mMsgRecycler?.setHasFixedSize(true)          //设置固定大小
        mMsgRecycler?.isNestedScrollingEnabled = false                //设置嵌套滚动关闭
        mTvNoData = view?.findViewById(R.id.fragment_system_tv_nodata)
        mSmartRefresh = view?.findViewById(R.id.smart_refresh)
        when (mType) {
            TYPE_COMMENTS -> setCommentData()
            TYPE_LIKES -> setLikeData()
            TYPE_SYSTEM -> setSystemData()
        }
    }

    /**
     * 初始化评论数据
     */
    private fun setCommentData() {
        // If the fragment has no context yet, nothing is set up and the adapter for this type
        // stays null, so later setData calls receive null.
        context?.let { context ->
            mMsgRecycler?.layoutManager = FixLinearManager(context, RecyclerView.VERTICAL, false)
            mCommentAdapter = CommentsAdapter()
            mMsgRecycler?.adapter = mCommentAdapter                  //mMsgRecycler 设置评论会话列表适配器
            mMsgRecycler?.addItemDecoration(ItemDecoration(0, UiUtils.dpToPx(18f), 0, UiUtils.dpToPx(18f)))
        }
    }

    /**
     * 初始化喜欢数据
     */
    private fun setLikeData() {
        context?.let { context ->
            mMsgRecycler?.layoutManager = FixLinearManager(context, RecyclerView.VERTICAL, false)
            mLikeAdapter = CommentsAdapter()
            mMsgRecycler?.adapter = mLikeAdapter
            mMsgRecycler?.addItemDecoration(ItemDecoration(0, UiUtils.dpToPx(18f), 0, UiUtils.dpToPx(18f)))
        }
    }

    /**
     * 初始化系统数据
     */
    private fun setSystemData() {
        context?.let { context ->
            mMsgRecycler?.layoutManager = FixLinearManager(context, RecyclerView.VERTICAL, false)
            mSystemAdapter = SystemAdapter()
            mMsgRecycler?.adapter = mSystemAdapter
            mMsgRecycler?.addItemDecoration(ItemDecoration(0, UiUtils.dpToPx(18f), 0, UiUtils.dpToPx(18f)))
        }
    }
    /**
     * Every branch clears mPage so that the first request carries no cursor. Only the system list
     * shows a progress indicator first; getMessages or the presenter's onError stops it.
     */
    override fun lazyInit() {
        when(mType) {
            TYPE_COMMENTS -> {
                mPage = ""
                // The filter strings are passed through unchanged, for example "5,6" goes to the
                // presenter as is; the system type sends none.
                mPushEntry = "4"
                requestData(true)
            }
            TYPE_LIKES -> {
                mPage = ""
                mPushEntry = "5,6"
                requestData(true)
            }
            TYPE_SYSTEM -> {
                mPage = ""
                mPushEntry = ""
                showProgress()
                requestData(true)
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BusHolder.BUS.unregister(this)
    }

    //请求消息数据
    override fun requestData(isRefresh: Boolean) {
        // Lets the base class react to refresh or load-more first, then requests 10 items starting
        // at the cursor currently held in mPage.
        super.requestData(isRefresh)
        mPresenter?.getMessages(mPage, 10, mPushEntry)
    }

    //成功回调
    override fun getMessages(msgBean: MessageBean?) {
        val message = msgBean!!
        // Progress is stopped on every successful response, whether or not it holds items.
        stopProgress()
        // A null or empty first page hides the RecyclerView and shows the no-data text instead.
        if (message.data.isNullOrEmpty()) {
            if (mPage.isNullOrEmpty()) {
                mTvNoData?.visibility = View.VISIBLE
                mMsgRecycler?.visibility = View.GONE
            }
            smartRefresh?.finishRefresh(0, false, null)
            smartRefresh?.finishLoadMore(false)
        }else {
            mTvNoData?.visibility = View.GONE
            mMsgRecycler?.visibility = View.VISIBLE
            when(mType) {
                TYPE_COMMENTS -> {
                    // The next cursor is saved for the following request. For example, a response
                    // with next_cursor "abc" makes the next call send cursor=abc, while a null or
                    // empty cursor leaves mPage as "" so no cursor is sent.
                    mPage = message.next_cursor ?: ""
                    setData(mCommentAdapter, message.data)
                    if (message.next_cursor ==null || message.next_cursor!!.isEmpty()) {
                        mPage = ""
                        smartRefresh?.setEnableRefresh(true)
                        smartRefresh?.setEnableLoadMore(false)
                    }
                }
                TYPE_LIKES -> {
                    mPage = message.next_cursor ?: ""
                    setData(mLikeAdapter, message.data)
                    if (message.next_cursor ==null || message.next_cursor!!.isEmpty()) {
                        mPage = ""
                        smartRefresh?.setEnableRefresh(true)
                        smartRefresh?.setEnableLoadMore(false)
                    }
                }
                TYPE_SYSTEM -> {
                    mPage = message.next_cursor ?: ""
                    setData(mSystemAdapter, message.data)
                    // The listener is set again on every response. Tapping an unread system item
                    // reports its id through NetWorkUtils.messageRead and ignores the result.
                    mSystemAdapter?.setOnItemClickListener(object : SystemAdapter.OnItemClickListener {
                        override fun itemClick(id: Int) {
                            NetWorkUtils.messageRead(id.toString()) { }
                        }
                    })
                    if (message.next_cursor ==null || message.next_cursor!!.isEmpty()) {
                        mPage = ""
                        smartRefresh?.setEnableRefresh(true)
                        smartRefresh?.setEnableLoadMore(false)
                    }
                }
            }
        }

    }

   //标记消息读成功回调
    override fun messageRead(flag: Boolean) {

    }

    /**
     * Runs on the main thread whenever the bus posts this code. It marks every loaded item as read
     * in whichever adapters exist and then redraws all rows; the null-safe calls skip the adapters
     * that were never created.
     */
    @Subscribe(code = 4654, threadMode = ThreadMode.MAIN)
    fun setAllRead() {
        mCommentAdapter?.data?.forEach {
            it?.records_exists = true
            it?.unread = 0
        }
        mCommentAdapter?.notifyDataSetChanged()
        mLikeAdapter?.data?.forEach {
            it?.records_exists = true
            it?.unread = 0
        }
        mLikeAdapter?.notifyDataSetChanged()
        mSystemAdapter?.data?.forEach {
            it?.records_exists = true
            it?.unread = 0
        }
        mSystemAdapter?.notifyDataSetChanged()
    }
}
