/*
 * Binds each MessageInfo to an item_comments row, filling the unread badge, author line, avatar,
 * date and text. Tapping the avatar or author opens that user's profile. Tapping the row opens a
 * web page chosen by pushEntry, clears the item's unread state locally once, and reports the
 * message as read.
 */
package com.quariza.cloudgames.community.activity.messagecenter

import android.view.View
import android.widget.TextView

import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.discoverprofile.DiscoverProfileActivity
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.MessageInfo
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.weiget.system.CircleImageView

class CommentsAdapter : BaseAdapter<MessageInfo>() {
    private val TAG = "CommentsAdapter"

    override fun getLayoutId(): Int {
        return R.layout.item_comments
    }
    /**
     * Cuts a name longer than 10 characters to its first 10 plus "...", so "Alexandrina Smith"
     * becomes "Alexandrin...". It is applied only when other users are appended to the name.
     */
    fun getUname(str: String):String{
        return if (str.length > 10) str.substring(0, 10) + "..." else str
    }
    override fun convert(
        holder: BaseViewHolder,
        position: Int,
        data: MessageInfo
    ) {
        val ivAvatar: CircleImageView = holder.containerView.findViewById(R.id.item_comment_iv)
        val mTVUnread: TextView = holder.containerView.findViewById(R.id.item_comment_iv_unread)
        val tvAuthor: TextView = holder.containerView.findViewById(R.id.item_comment_tv_author)
        val tvDate: TextView = holder.containerView.findViewById(R.id.item_comment_tv_date)
        val tvContent: TextView = holder.containerView.findViewById(R.id.item_comment_tv_content)
        // The badge shows the raw count, such as 3, and is set to GONE at zero or below. Both
        // branches set visibility, so a recycled row never keeps an old count.
        if (data.unread > 0) {
            mTVUnread.visibility = View.VISIBLE
            mTVUnread.text = data.unread.toString()

        } else {
            mTVUnread.visibility = View.GONE
        }
        // With others = 2 the line reads "<short name> and 2 others". With no others, the full
        // name is shown untruncated.
        tvAuthor.text =
            if (data.extra.others > 0) getUname(data.extra.user_profile.name)+" and ${data.extra.others} others"
            else data.extra.user_profile.name
        ivAvatar.onClick {
            DiscoverProfileActivity.launch(tvAuthor.context, data.extra.user_profile.id, data.extra.user_profile.name)
        }
        tvAuthor.onClick {
            DiscoverProfileActivity.launch(tvAuthor.context, data.extra.user_profile.id, data.extra.user_profile.name)
        }
        GlideUtil.loadImage(ivAvatar.context, data.extra.user_profile.avatar, ivAvatar)
        tvDate.text = data.startTime
        tvContent.text = data.description
        holder.containerView.setOnClickListener {
            // pushEntry 4 and 5 open the article's web page scrolled to its comments, and 6 opens
            // the following list. Any other value opens nothing but still marks the message read
            // below.
            when (data.pushEntry) {
                4, 5->{
                    val link = "${Contact.isH5Env()}discover/detail?showNav=false&linkSource=h5&id=${data.extra.article_id}&scrollToComments=true"
                    WebViewActivity.launch(holder.containerView.context, link, "")
                }
                6 ->{
                    WebViewActivity.launch(holder.containerView.context, "${Contact.isH5Env()}following?showNav=false&linkSource=h5&index=1", "Following List")
                }
            }
            // The local reset and redraw run only while records_exists is false. The server read
            // call below is sent on every tap.
            if (!data.records_exists) {
                data.records_exists = true
                data.unread = 0
                notifyItemChanged(position)
                //点击清除未读状态
            }
            NetWorkUtils.messageRead(data.id.toString()) {
            }
        }
    }
}
