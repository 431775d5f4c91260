/*
 * Binds MessageInfo rows into one shared item layout that holds two sub-layouts. Rows with
 * pushEntry 3 show the text-only layout with an unread dot, and clicking one marks it read locally
 * and reports its id to mListener. All other rows show a title and image, and clicking one opens
 * toUrl in WebViewActivity.
 */
package com.quariza.cloudgames.community.activity.messagecenter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.MessageInfo
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.ViewExtension.convertEnTime1
import com.quariza.cloudgames.community.utils.ViewExtension.onClick

class SystemAdapter :  BaseAdapter<MessageInfo>() {
    private val TAG = "MessageAdapter"
    /**
     * Set through setOnItemClickListener and called only when an unread pushEntry 3 row is tapped.
     */
    var mListener: OnItemClickListener? = null
    override fun getLayoutId(): Int = R.layout.item_message

    fun setOnItemClickListener(listener: OnItemClickListener){
        this.mListener = listener
    }
    /**
     * Convert.
     *
     * @param holder the holder
     * @param data   the data
     */
    override fun convert(holder: BaseViewHolder, position: Int, data: MessageInfo) {
        val llImgText: ConstraintLayout = holder.containerView.findViewById(R.id.ll_img_text)
        val llText: ConstraintLayout = holder.containerView.findViewById(R.id.ll_text)
        // startTime must contain a date part and a time part separated by a space, because list[1]
        // is read without a check; the displayed time is the converted first part, a space, then
        // the second part.
        val list = data.startTime.split(" ")
        // Both sub-layouts live in the same item view, so each branch has to set both
        // visibilities, or a recycled view would keep the other row's layout.
        if (data.pushEntry == 3) {
            llImgText.visibility = View.GONE
            llText.visibility = View.VISIBLE
            val ivUnread: ImageView = holder.containerView.findViewById(R.id.iv_unread)
            val tvMsgTime1: TextView = holder.containerView.findViewById(R.id.tv_msg_time1)
            // The dot is shown while records_exists is false; setAllRead and the click handler
            // below both set it to true.
            ivUnread.visibility = if (!data.records_exists) View.VISIBLE else View.GONE
            tvMsgTime1.text = list[0].convertEnTime1() + " " + list[1]
            val tvMsgDesc1: TextView = holder.containerView.findViewById(R.id.tv_msg_desc1)
            tvMsgDesc1.text = data.description
            holder.containerView.onClick {
                // The item only reacts on its first tap. It flips the flag, rebinds the row to
                // hide the dot and notifies the listener, so each message is reported read at most
                // once from here.
                if (!data.records_exists) {
                    data.records_exists = true
                    notifyItemChanged(position)
                    mListener?.itemClick(data.id)
                }
            }
        } else {
            llImgText.visibility = View.VISIBLE
            llText.visibility = View.GONE
            val tvMsgTime: TextView = holder.containerView.findViewById(R.id.tv_msg_time)
            val tvMsgTitle: TextView = holder.containerView.findViewById(R.id.tv_msg_title)
            val ivAvatar: ImageView = holder.containerView.findViewById(R.id.iv_msg_avatar)
            tvMsgTime.text = list[0].convertEnTime1() + " " + list[1]
            tvMsgTitle.text = data.title
            val mImageUrl: String = Contact.splicing(data.imgUrl)
            try {
                // The view's tag remembers the last URL loaded into it, so rebinding a recycled
                // view with the same URL skips a new Glide load. Any exception here is printed and
                // leaves the row without an image.
                if (ivAvatar.tag != null && ivAvatar.tag == mImageUrl) {
                } else
                    Glide.with(ivAvatar.context).load(mImageUrl).into(ivAvatar)
                ivAvatar.tag = mImageUrl
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.containerView.onClick {
                // Rows without a toUrl do nothing when tapped.
                if (TextUtils.isEmpty(data.toUrl).not()) {
                    WebViewActivity.launch(holder.containerView.context, data.toUrl)
                }
            }
        }
    }

    interface OnItemClickListener{
        fun itemClick(id: Int)
    }

}
