/*
 * Binds comment rows with author, text, time, and support and oppose counts, and spaces the rows
 * with one item decoration. Vote state after binding lives in the views rather than the data: a
 * selected mTvSupport means supported, and mIvUnSupport rotated 180 degrees means opposed. A vote
 * click checks that state and passes the comment id and vote kind to mClickEvent along with a
 * callback. When called, that callback adjusts the counts and icons in place. The more button
 * builds a CommentBase whose success result removes the comment from the list.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.CommentInfo
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.ParseUtil
import com.quariza.cloudgames.community.fragment.detailfragment.base.CommentBase
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.utils.expendTouchArea
import com.quariza.cloudgames.community.weiget.system.RoundImageView
import units.toPx
import com.quariza.cloudgames.community.utils.ViewExtension.show
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.ViewExtension.convertTimeNoDefault

class MyCommentAdapter : BaseAdapter<CommentInfo>() {
    private val TAG = "MyCommentAdapter"

    /**
     * Receives commentId and opType, where true means support and false means oppose, plus the
     * callback that applies the change to the row. While this is null, vote clicks do nothing.
     */
    var mClickEvent: ((commentId: String, opType: Boolean, callback: () -> Unit) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.item_game_comment
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Any existing decoration stops this one from being added, so attaching the adapter again
        // does not stack a second spacing.
        if (recyclerView.itemDecorationCount != 0) {
            return
        }

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only visible rows get the toPx(27) bottom gap; hidden rows take no space.
                if (view.visibility == View.VISIBLE) {
                    outRect.bottom = toPx(27)
                }
            }
        })
    }

    override fun convert(
        holder: BaseViewHolder,
        position: Int,
        data: CommentInfo
    ) {
        val itemView = holder.containerView
        val mineFlag = itemView.findViewById<View>(R.id.mMineFlag)
        val mCommentMore = itemView.findViewById<ImageView>(R.id.mCommentMore)
        val mIvHead = itemView.findViewById<RoundImageView>(R.id.mIvHead)
        val mTvName = itemView.findViewById<TextView>(R.id.mTvName)
        val mTvContent = itemView.findViewById<TextView>(R.id.mTvContent)
        val mTvTime = itemView.findViewById<TextView>(R.id.mTvTime)
        val mTvSupport = itemView.findViewById<TextView>(R.id.mTvSupport)
        val mTvUnSupport = itemView.findViewById<TextView>(R.id.mTvUnSupport)
        val mIvUnSupport = itemView.findViewById<ImageView>(R.id.mIvUnSupport)
        val mMineLine = itemView.findViewById<View>(R.id.mMineLine)
        val mLlUnSupport = itemView.findViewById<LinearLayout>(R.id.mLlUnSupport)

        // Compares the author id as a string with the stored user id. A null user_profile yields
        // the text "null" here.
        if (TextUtils.equals(data.user_profile?.id.toString(), SPUtilsUser.getUserId())) {
            mineFlag.show(true)
            mCommentMore.show(false)
        } else {
            mineFlag.show(false)
            mCommentMore.show(true)
        }

        val avatarUrl = data.user_profile?.avatar ?: ""
        GlideUtil.loadImage(mIvHead.context, avatarUrl, mIvHead, 30, 30)

        mTvName.text = data.user_profile?.name
        mTvContent.text = data.content
        mTvTime.text = data.created_at.convertTimeNoDefault()
        mTvSupport.text = data.support.toString()
        mTvUnSupport.text = data.oppose.toString()

        mMineLine.show(data.my_line)

        // No user_operate means neither vote is shown. operate_type 1 shows support as selected.
        // Any other value shows the rotated, selected oppose icon instead.
        if (data.user_operate == null) {
            mTvSupport.isSelected = false
            mIvUnSupport.rotation = 0f
            mIvUnSupport.setImageResource(R.mipmap.ic_comment_unsupport)
        } else {
            mTvSupport.isSelected = data.user_operate?.operate_type == 1
            if (data.user_operate?.operate_type == 1) {
                mIvUnSupport.rotation = 0f
                mIvUnSupport.setImageResource(R.mipmap.ic_comment_unsupport)
            } else {
                mIvUnSupport.rotation = 180f
                mIvUnSupport.setImageResource(R.mipmap.ic_comment_support_sel)
            }
        }

        // Both vote handlers get the views of this row so the callback can edit the counts
        // directly, without rebinding.
        mTvSupport.onClick() {
            onSupportClick(mIvUnSupport, this, data, mTvSupport, mTvUnSupport)
        }
        mLlUnSupport.onClick() {
            onOpposeClick(mIvUnSupport, this, data, mTvUnSupport, mTvSupport)
        }

        // Enlarges the tap area of the small more icon by 50.
        expendTouchArea(mCommentMore, 50)
        mCommentMore.onClick() {
            reportComment(data, this)
        }
    }

    /**
     * 点赞点击
     */
    private fun onSupportClick(
        mIvUnSupport: ImageView,
        it: MyCommentAdapter,
        data: CommentInfo,
        mTvSupport: TextView,
        mTvUnSupport: TextView
    ) {
        // A comment already supported ignores further support taps, so the count cannot rise
        // twice.
        if (mTvSupport.isSelected) {
            return
        }
        mClickEvent?.invoke(data.id, true, { applySupportPicked(mTvSupport, it, mIvUnSupport, mTvUnSupport) })
    }

    /**
     * 反对点击
     */
    private fun onOpposeClick(
        mIvUnSupport: ImageView,
        it: MyCommentAdapter,
        data: CommentInfo,
        mTvUnSupport: TextView,
        mTvSupport: TextView
    ) {
        // A rotation other than 0 marks the comment as already opposed, so a repeat tap is
        // ignored.
        if (mIvUnSupport.rotation != 0F) {
            return
        }
        mClickEvent?.invoke(data.id, false, { applyOpposeSelected(mTvUnSupport, it, mIvUnSupport, mTvSupport) })
    }

    /**
     * Reads the number back from the view's text and changes it by one; for example, "5" becomes
     * "6" for support and "4" otherwise.
     */
    private fun operateSupport(mTvSupport: TextView, isSupport: Boolean) {
        var supportNum = ParseUtil.toInt(mTvSupport.text.toString())
        if (isSupport) {
            supportNum++
        } else {
            supportNum--
        }
        mTvSupport.text = supportNum.toString()
    }

    private fun removeCommentOnSuccess(
        info: CommentInfo,
        adapter: MyCommentAdapter,
        success: Boolean
    ) {
        // The comment is removed only when CommentBase reports success.
        if (success) {
            adapter.removeCommentData(info)
        }
    }

    /**
     * 设置支持点赞后
     */
    private fun applySupportPicked(
        current: TextView,
        adapter: MyCommentAdapter,
        otherTextView: ImageView,
        someOtherTexView: TextView
    ) {
        // Marks support and adds one to it. If oppose was active (rotation not 0), it also takes
        // one from the oppose count and resets the icon. For example, support 3 and oppose 2 with
        // oppose active become 4 and 1.
        current.isSelected = true
        adapter.operateSupport(current, true)
        if (otherTextView.rotation != 0F) {
            adapter.operateSupport(someOtherTexView, false)
            otherTextView.rotation = 0F
            otherTextView.setImageResource(R.mipmap.ic_comment_unsupport)
        }
    }

    /**
     * 设置反对后
     */
    private fun applyOpposeSelected(
        current: TextView,
        adapter: MyCommentAdapter,
        otherTextView: ImageView,
        someOtherTexView: TextView
    ) {
        // The reverse of applySupportPicked. It adds one to oppose, rotates and swaps the icon,
        // and takes one from support only if support was selected. For example, support 4 selected
        // and oppose 1 become 3 and 2.
        adapter.operateSupport(current, true)
        otherTextView.rotation = 180F
        otherTextView.setImageResource(R.mipmap.ic_comment_support_sel)
        if (someOtherTexView.isSelected) {
            someOtherTexView.isSelected = false
            adapter.operateSupport(someOtherTexView, false)
        }
    }

    /**
     * 操作评论
     */
    private fun reportComment(
        info: CommentInfo,
        adapter: MyCommentAdapter
    ) {
        // The dialog is tied to the most recent activity held by ActivityMgr, and its result
        // decides whether the row is removed.
        val commentBase = CommentBase(ActivityMgr.INST.lastActivity) { success ->
            removeCommentOnSuccess(info, adapter, success)
        }
        // info.id is a String, so toInt throws unless it holds a plain integer.
        commentBase.ugc(info.id.toInt())
    }
}
