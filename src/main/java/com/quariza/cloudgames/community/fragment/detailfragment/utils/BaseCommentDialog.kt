/*
 * A bottom dialog that lists comments in a RecyclerView wrapped in a SmartRefreshLayout and is fed
 * page by page through setCommentData. Events leave it by two routes: adapter clicks go to the
 * constructor's clickEvent, while load-more requests, refresh requests and cancellation go to the
 * CommentCallback set with setOnCallBack. Every callback call is null-safe, so events that arrive
 * before setOnCallBack are silently dropped. It also observes a lifecycle owner and tears itself
 * down when that owner is destroyed.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.utils

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.serviceinfo.CommentAdapter
import com.quariza.cloudgames.community.bean.CommentInfo
import com.quariza.cloudgames.community.callback.CommentCallback
import com.quariza.cloudgames.community.utils.BottomDialogUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class BaseCommentDialog constructor(var clickEvent: (
    (commentId: String, opType: Boolean, callback: () -> Unit) -> Unit)?) : BottomDialogUtil() {
    private var comment_refresh: SmartRefreshLayout? = null
    /**
     * The adapter is created with the dialog, not the view, so its list outlives view recreation
     * until ON_DESTROY clears it; only an isShow of true is forwarded as refreshComment, and false
     * is ignored.
     */
    var mAdapter = CommentAdapter {isShow, info ->
        if (isShow){
            commentCallback?.refreshComment(info)
        }
    }
    private var commentCallback: CommentCallback? = null


    /**
     * The observer is removed first so the owner's lifecycle drops this dialog; the dialog is then
     * dismissed, the adapter's data is emptied and the underlying dialog is cancelled.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        super.onStateChanged(source, event)
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            dismiss()
            mAdapter.dataList.clear()
            dialog?.cancel()
        }
    }

    /**
     * When the dialog is cancelled, the callback is told to clear its state before the dialog
     * dismisses.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        commentCallback?.onClear()
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(
            R.layout.dialog_all_comment, container, false
        )
        val rvComment = rootView.findViewById<RecyclerView>(R.id.mRvAllComment)
        val refresh = rootView.findViewById<SmartRefreshLayout>(R.id.comment_refresh)
        val layoutManager = LinearLayoutManager(context)
        rvComment.layoutManager=layoutManager
        rvComment.adapter=mAdapter
        // The page number is not tracked here; the caller loads the next page and passes it back
        // through setCommentData with a page above 1.
        refresh.setOnLoadMoreListener { _ ->
            refresh.finishLoadMore()     //结束加载动画
            commentCallback?.loadMoreComment()

        }

        // Reassigned on each view creation so the adapter always reports clicks to the
        // constructor's handler.
        mAdapter.mClickEvent = clickEvent
        // Until this runs, comment_refresh is null, so an earlier setCommentData updates only the
        // adapter.
        comment_refresh = rootView.findViewById(R.id.comment_refresh)
        return rootView
    }

    /**
     * Page defaults to 1, which replaces the list, and any other page appends; for example, page 1
     * with 7 items replaces the data, then page 2 with 10 items adds them. A null or empty list
     * switches the adapter to its empty view whatever the page.
     */
    fun setCommentData(list: List<CommentInfo>?, page: Int = 1) {
        if (list.isNullOrEmpty()) {
            comment_refresh?.finishLoadMoreWithNoMoreData()
            mAdapter.showEmptyView(true)
        }else{
            mAdapter.showEmptyView(false)
            if (page==1){
                mAdapter.setCommentData(list)
                // A first page with fewer than 10 items, such as 7, turns load-more off, while a
                // first page of exactly 10 does not.
                if (list.size < 10) {
                    comment_refresh?.setEnableLoadMore(false)
                }

            }else{
                comment_refresh?.finishLoadMore(true)
                mAdapter.addCommentData(list)

            }
        }
    }

    fun setOnCallBack(commentCallback: CommentCallback): BaseCommentDialog {
        this.commentCallback = commentCallback
        return this
    }
}
