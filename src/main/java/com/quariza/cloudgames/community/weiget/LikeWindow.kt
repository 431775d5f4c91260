/*
 * Shows a full-screen popup that lists four like counts, for posts, videos, articles and comments,
 * in a RecyclerView. The init block inflates the layout, makes the window full size and lets
 * touches outside it dismiss it. setData returns the window itself, so a caller can chain setData
 * and then show. Tapping the title or the root layout dismisses the popup.
 */
package com.quariza.cloudgames.community.weiget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.LikeAdapter
import com.quariza.cloudgames.community.bean.LikeBean
import com.quariza.cloudgames.community.bean.LikeItemBean

class LikeWindow(val mContext: Context) : PopupWindow(mContext) {

    init {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_likes, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // The window covers the whole screen, so the root layout's click handler is what dismisses
        // it on a tap over the transparent area.
        isOutsideTouchable = true
        // 设置PopupWindow的背景色为透明
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setData(likeData: LikeBean?) = this.also {
        val rv = contentView.findViewById<RecyclerView>(R.id.likes_rv)
        contentView.findViewById<TextView>(R.id.title_likes).setOnClickListener { dismiss() }
        contentView.findViewById<RelativeLayout>(R.id.rl_main).setOnClickListener { dismiss() }
        val likes = ArrayList<LikeItemBean>()
        // A null likeData shows 0 in all four rows, and the rows always appear in this fixed
        // order.
        likes.add(LikeItemBean(R.mipmap.icon_post, "Posts", likeData?.posts ?: 0L))
        likes.add(LikeItemBean(R.mipmap.icon_video, "Videos", likeData?.videos ?: 0L))
        likes.add(LikeItemBean(R.mipmap.icon_article, "Articles", likeData?.articles ?: 0L))
        likes.add(LikeItemBean(R.mipmap.icon_comments, "Comments", likeData?.comments ?: 0L))
        rv.adapter = LikeAdapter(likes)
    }

    fun show(view: View?) {
        // The anchor view only supplies a window token; with a null view nothing is shown.
        if (view == null) return
        showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

}
