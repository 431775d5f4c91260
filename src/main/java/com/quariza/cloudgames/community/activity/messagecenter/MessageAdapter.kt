/*
 * Binds MessageInfo rows into item_message, choosing between two layouts inside one item view.
 * Rows with pushEntry 3 show a text-only layout with an unread dot. The first tap on such a row
 * marks it read, rebinds it and passes its id to mListener. All other rows show a title, an image
 * loaded by Glide, and a tap that opens toUrl in WebViewActivity when it is present. startTime
 * must contain a space-separated date and time part for either layout.
 */
package com.quariza.cloudgames.community.activity.messagecenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.utils.ViewExtension.convertEnTime1
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.MessageInfo
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.ViewExtension
import android.text.TextUtils

class MessageAdapter : BaseAdapter<MessageInfo>() {

    private val TAG = "MessageAdapter"
    var mListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun itemClick(id: Int)
    }

    override fun getLayoutId(): Int = R.layout.item_message

    override fun convert(holder: BaseViewHolder, position: Int, data: MessageInfo) {

        // Both containers get an explicit visibility in each branch, so a recycled view never
        // shows both.
        val tv_msg_time = holder.containerView.findViewById<ConstraintLayout>(R.id.ll_img_text)
        val tv_msg_time1 = holder.containerView.findViewById<ConstraintLayout>(R.id.ll_text)

        // Index 1 is read below, so startTime needs at least one space. For "A B", "A" goes
        // through convertEnTime1 and "B" is appended unchanged.
        val arrStartTime = data.startTime.split(" ").toTypedArray()

        if (data.pushEntry==3) {
            tv_msg_time.visibility = View.GONE
            tv_msg_time1.visibility = View.VISIBLE

            val iv_unread = holder.containerView.findViewById<ImageView>(R.id.iv_unread)
            val tv_msg_time2 = holder.containerView.findViewById<TextView>(R.id.tv_msg_time1)

            // The dot stays visible until records_exists becomes true.
            iv_unread.visibility = if (data.records_exists) View.GONE else View.VISIBLE

            tv_msg_time2.text = arrStartTime[0].convertEnTime1()+" "+arrStartTime[1]
            val tv_msg_description = holder.containerView.findViewById<TextView>(R.id.tv_msg_desc1)
            tv_msg_description.text = data.description

            with(ViewExtension) {
                holder.containerView.onClick {
                    // Only the first tap acts. It sets the flag, rebinds this position so the dot
                    // hides, and then calls the listener. Later taps do nothing, and read-marking
                    // still happens when no listener is set.
                    if (!data.records_exists) {
                        data.records_exists = true
                        notifyItemChanged(position)
                        mListener?.itemClick(data.id)
                    }
                }
            }
        }else{
            tv_msg_time.visibility = View.VISIBLE
            tv_msg_time1.visibility = View.GONE

            val tv_msg_time3 = holder.containerView.findViewById<TextView>(R.id.tv_msg_time)
            val tv_msg_title = holder.containerView.findViewById<TextView>(R.id.tv_msg_title)
            val iv_msg_avatar = holder.containerView.findViewById<ImageView>(R.id.iv_msg_avatar)

            tv_msg_time3.text = arrStartTime[0].convertEnTime1()+" "+arrStartTime[1]
            tv_msg_title.text = data.title

            // The image URL is built from imgUrl by Contact.splicing before Glide loads it into
            // the avatar.
            val url = Contact.splicing(data.imgUrl)

            Glide.with(iv_msg_avatar.context).load(url).into(iv_msg_avatar)

            with(ViewExtension) {
                holder.containerView.onClick {
                    // TextUtils.isEmpty treats null and "" alike, so such rows ignore taps.
                    if (!TextUtils.isEmpty(data.toUrl)) {
                        WebViewActivity.launch(holder.containerView.context, data.toUrl)
                    }
                }
            }
        }
    }


    /**
     * Has the same effect as assigning mListener directly.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.mListener = listener
    }
}
