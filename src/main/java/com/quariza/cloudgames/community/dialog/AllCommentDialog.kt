/*
 * Bottom sheet that lists comments page by page. setData fills the adapter, the refresh layout's
 * load callback asks the CommentCallback for the next page, and the adapter's refresh signal is
 * forwarded to the same callback. The callback is read only when an event fires, so setOnCallBack
 * may be called before or after initView. clickEvent, by contrast, is copied into the adapter only
 * once, in initView.
 */
package com.quariza.cloudgames.community.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.serviceinfo.CommentAdapter
import com.quariza.cloudgames.community.bean.CommentInfo
import com.quariza.cloudgames.community.callback.CommentCallback
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dialog2.BaseDialog
import app.screen.UiUtils

class AllCommentDialog(
    ctx: Context,
    var clickEvent: ((String, Boolean, () -> Unit) -> Unit)?
) : BaseDialog(
    ctx, R.layout.dialog_all_comment
) {

    private var mRvAllComment: FixRecyclerView? = null
    private var comment_refresh: SmartRefreshLayout? = null
    /**
     * The lambda reads commentCallback when it fires, not when the adapter is created, so the
     * later declaration of that field does no harm. Events with isRefresh false are dropped.
     */
    var mAdapter: CommentAdapter = CommentAdapter { isRefresh, data ->
        if (isRefresh) {
            commentCallback?.refreshComment(data)
        }
    }
    private var commentCallback: CommentCallback? = null

    override fun initView(window: Window) {
        // Screen size is measured on first use
        if (UiUtils.screenHeight == 0) {
            UiUtils.initScreen()
        }
        // Height is the screen height minus 119dp. For example, on a 2000px screen where 119dp is
        // 357px, the dialog is 1643px tall.
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, UiUtils.screenHeight - UiUtils.dpToPxInt(119))
        window.setGravity(Gravity.BOTTOM)

        mRvAllComment = findViewById(R.id.mRvAllComment)
        comment_refresh = findViewById(R.id.comment_refresh)
        mRvAllComment?.layoutManager = LinearLayoutManager(mContext)
        mRvAllComment?.adapter = mAdapter

        comment_refresh?.setOnLoadMoreListener {
            comment_refresh?.finishLoadMore()
            commentCallback?.loadMoreComment()
        }
        mAdapter.mClickEvent = clickEvent
    }

    /**
     * An empty list shows the empty view and returns, whatever the page number. Page 1 replaces
     * the adapter data, and later pages append to it.
     */
    fun setData(list: List<CommentInfo>, page: Int = 1) {
        if (list.isEmpty()) {
            comment_refresh?.finishLoadMoreWithNoMoreData()
            mAdapter.showEmptyView(true)
            return
        }
        mAdapter.showEmptyView(false)
        if (page == 1) {
            mAdapter.setCommentData(list)
        } else {
            comment_refresh?.finishLoadMore(true)
            mAdapter.addCommentData(list)
        }
    }

    fun setOnCallBack(commentCallback: CommentCallback): AllCommentDialog {
        this.commentCallback = commentCallback
        return this
    }
}
