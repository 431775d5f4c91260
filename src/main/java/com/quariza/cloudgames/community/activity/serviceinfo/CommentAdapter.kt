/*
 * Binds user comments into a list: the avatar, name, text, time, and the support and oppose counts
 * with their toggles. The vote state is kept in the views. The support TextView's selected flag
 * marks a support, and a 180° rotation of the oppose icon marks an oppose. Vote taps go through
 * mClickEvent, and the view changes only happen when the caller runs the function it is given. The
 * more button opens CommentBase for the comment. A confirmed delete removes the row and reports it
 * through block.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.screen.UiUtils

import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.CommentInfo
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.ParseUtil
import com.quariza.cloudgames.community.fragment.detailfragment.base.CommentBase
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension.convertTimeNoDefault
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.ViewExtension.show
import com.quariza.cloudgames.community.utils.expendTouchArea
import com.quariza.cloudgames.community.weiget.system.RoundImageView

/**
 * block is called with (true, comment) only after a comment has been deleted from the list.
 */
class CommentAdapter constructor(var block: (Boolean, CommentInfo) -> Unit) : BaseAdapter<CommentInfo>() {

    private val TAG = "CommentAdapter"
    /**
     * This receives the comment id, true for support or false for oppose, and a function that
     * applies the count and icon changes. If it is null, vote taps do nothing.
     */
    var mClickEvent: ((String, Boolean, () -> Unit) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.item_game_comment

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The check keeps a reattach from stacking a second 27dp decoration on the same
        // RecyclerView.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Only visible rows get the bottom gap, so hidden rows take no space.
                    if (view.visibility == View.VISIBLE) {
                        outRect.bottom = UiUtils.dpToPxInt(27)
                    }
                }
            })
        }
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: CommentInfo) {
        val mLabel = holder.containerView.findViewById<View>(R.id.mMineFlag)
        val mIvHead = holder.containerView.findViewById<RoundImageView>(R.id.mIvHead)
        val mTvName = holder.containerView.findViewById<TextView>(R.id.mTvName)
        val mTvContent = holder.containerView.findViewById<TextView>(R.id.mTvContent)
        val mTvTime = holder.containerView.findViewById<TextView>(R.id.mTvTime)
        val mTvSupport = holder.containerView.findViewById<TextView>(R.id.mTvSupport)
        val mTvUnSupport = holder.containerView.findViewById<TextView>(R.id.mTvUnSupport)
        val mIvUnSupport = holder.containerView.findViewById<ImageView>(R.id.mIvUnSupport)
        val mLlUnSupport = holder.containerView.findViewById<LinearLayout>(R.id.mLlUnSupport)
        val mIvMore = holder.containerView.findViewById<ImageView>(R.id.mCommentMore)

        // The mine flag is hidden on every bind, whatever the comment is.
        mLabel.show(false)

        // 加载头像
        GlideUtil.loadImage(mIvHead.context, data.user_profile?.avatar ?: "", mIvHead, 30, 30)

        // 昵称
        mTvName.text = data.user_profile?.name
        // 评论内容
        mTvContent.text = data.content
        // 时间
        mTvTime.text = data.created_at.convertTimeNoDefault()
        // 点赞数
        mTvSupport.text = data.support.toString()
        // 踩的数目
        mTvUnSupport.text = data.oppose.toString()
        // 点赞  点踩
        if (data.user_operate == null) {
            // Rows are recycled, so a row with no vote must reset both the selected flag and the
            // icon left by an earlier comment.
            mTvSupport.isSelected = false
            mIvUnSupport.rotation = 0f
            mIvUnSupport.setImageResource(R.mipmap.ic_comment_unsupport)
        } else {
            data.user_operate?.apply {
                // operate_type 1 means support. Any other value is shown as an oppose, with the
                // rotated, selected icon.
                val isSelected = operate_type == 1
                mTvSupport.isSelected = isSelected
                if (!isSelected) {
                    mIvUnSupport.rotation = 180f
                    mIvUnSupport.setImageResource(R.mipmap.ic_comment_support_sel)
                } else {
                    mIvUnSupport.rotation = 0f
                    mIvUnSupport.setImageResource(R.mipmap.ic_comment_unsupport)
                }
            }
        }

        // The tap only acts when not already supported. After the callback, it adds 1 to support
        // and also undoes an existing oppose. For example, support 4 and oppose 2 with an oppose
        // in place becomes 5 and 1.
        mTvSupport.onClick {
            if (!mTvSupport.isSelected) {
                mClickEvent?.invoke(data.id, true) {
                    mTvSupport.isSelected = true
                    operateSupport(mTvSupport, true)
                    if (mIvUnSupport.rotation != 0f) {
                        operateSupport(mTvUnSupport, false)
                        mIvUnSupport.rotation = 0f
                        mIvUnSupport.setImageResource(R.mipmap.ic_comment_unsupport)
                    }
                }
            }
        }

        // The tap only acts when the icon is unrotated, meaning no oppose yet. It adds 1 to the
        // oppose count and clears any support, so the two votes stay exclusive.
        mLlUnSupport.onClick {
            if (mIvUnSupport.rotation == 0f) {
                mClickEvent?.invoke(data.id, false) {
                    operateSupport(mTvUnSupport, true)
                    mIvUnSupport.rotation = 180f
                    mIvUnSupport.setImageResource(R.mipmap.ic_comment_support_sel)
                    if (mTvSupport.isSelected) {
                        mTvSupport.isSelected = false
                        operateSupport(mTvSupport, false)
                    }
                }
            }
        }

        mIvMore.apply {
            // The tappable area around the small more icon is widened by 50.
            expendTouchArea(mIvMore, 50)
            onClick {
                val activity = ActivityMgr.INST.lastActivity
                val listener = { dele: Boolean ->
                    if (dele) {
                        // The row is taken out of the adapter before block is told, so the
                        // listener sees the list without it.
                        removeCommentData(data)
                        block.invoke(true, data)
                    }
                }
                // The comment id is a String and is converted to Int for CommentBase.
                CommentBase(activity, listener).ugc(data.id.toInt())
            }
        }
    }

    /**
     * This parses the number currently shown and writes it back plus or minus 1, so "12" becomes
     * "13" or "11". Counts change only in the TextView, not in the CommentInfo.
     */
    private fun operateSupport(tv: TextView, isSupport: Boolean) {
        tv.text = if (isSupport) (ParseUtil.toInt(tv.text.toString()) + 1).toString() else (ParseUtil.toInt(
            tv.text.toString()
        ) - 1).toString()
    }
}
