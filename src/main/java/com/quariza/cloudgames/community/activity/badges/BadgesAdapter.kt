/*
 * Binds badge rows, drawing each row's border, equip label, image and progress from the badge's
 * acquire_status and progress. setPosChecked and setPosUnEquip edit acquire_status in the
 * adapter's list and refresh only the touched rows, so convert redraws them. Clicks go out through
 * OnItemClickListener with this adapter attached, so a handler can call those methods back.
 */
package com.quariza.cloudgames.community.activity.badges

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension

import java.util.ArrayList
import com.quariza.cloudgames.community.utils.ViewExtension.onClick

class BadgesAdapter(
    var isMe:Boolean=false,
    var initialItems:ArrayList<Badge>? = ArrayList(),
    var mListener: OnItemClickListener? = null,
) : BaseAdapter<Badge>(){

    private val TAG = "PlayTimeAdapter"

    init {
        setData(initialItems)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_badge
    }

    // acquire_status: 0 not acquired, 1 acquired, 2 equipped
    fun setPosChecked(position:Int){
        // At most one badge stays equipped. The previous one drops to 1 before position becomes 2, and
        // re-equipping the same row leaves it at 2. position must be a valid list index.
        var lastChecked=dataList.indexOfFirst {
            it.acquire_status==2
        }
        if (lastChecked!=-1){
            dataList.get(lastChecked).acquire_status=1
            notifyItemChanged(lastChecked)
        }
        dataList.get(position).acquire_status=2
        notifyItemChanged(position)
    }

    fun setPosUnEquip(id:String){
        // Ids are compared as strings; with no match nothing changes and no row is refreshed.
        var position=dataList.indexOfFirst {
            it.id.toString()==id
        }
        if (position!=-1){
            dataList.get(position).acquire_status=1
            notifyItemChanged(position)
        }
    }

    fun updateProgress(
        value: Int,
        progressBar: ProgressBar,
        progressRoot: CardView,
        tvPercent: TextView
    ) {
        progressBar.progress = value
        tvPercent.text = "${value}%"
        // moves the percent label along the bar once it has been laid out
        tvPercent.post {
            // Posting waits for layout, because widths read before it are zero. The label slides
            // across the card width minus its own width, so at 100 it ends flush right: value 40,
            // a 300 px card and a 60 px label give 0.4 × 240 = 96 px.
            val tvWidth = tvPercent.width
            val barWidth = progressRoot.width
            val fraction = value / 100f
            val translationX = fraction * (barWidth - tvWidth)
            tvPercent.translationX = translationX
        }
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: Badge) {
        var rootView = holder.containerView.findViewById<CardView>(R.id.ll_root)
        var imgBadge = holder.containerView.findViewById<ImageView>(R.id.img_badge)
        var tvTitle = holder.containerView.findViewById<TextView>(R.id.tv_badge_title)
        var tvSub = holder.containerView.findViewById<TextView>(R.id.tv_badge_sub)
        var tvStatus = holder.containerView.findViewById<TextView>(R.id.tv_label_equip)
        var tvPercent = holder.containerView.findViewById<TextView>(R.id.tvPercent)
        var progressBar = holder.containerView.findViewById<ProgressBar>(R.id.progressBar)
        tvTitle.text = data.name
        tvSub.text = data.desc
        // Any status other than 1 or 2, including 0 or null, shows image_unacquired. Only 2 shows
        // the equip label and the checked border.
        when (data.acquire_status) {
            2 -> {
                rootView.background =
                    rootView.context.resources.getDrawable(R.drawable.item_ll_badges_border_checked)
                tvStatus.setVisibility(View.VISIBLE)
                GlideUtil.loadImage(imgBadge.context, data.image, imgBadge)
            }
            1 -> {
                rootView.background =
                    rootView.context.resources.getDrawable(R.drawable.item_ll_badges_border_unchecked)
                tvStatus.setVisibility(View.GONE)
                GlideUtil.loadImage(imgBadge.context, data.image, imgBadge)
            }
            else -> {
                rootView.background =
                    rootView.context.resources.getDrawable(R.drawable.item_ll_badges_border_unchecked)
                tvStatus.setVisibility(View.GONE)
                GlideUtil.loadImage(imgBadge.context, data.image_unacquired, imgBadge)
            }
        }

        //进度仅自己可见
        if (isMe&&data.progress>0&&data.acquire_status!=null&&data.acquire_status==0) {
            tvPercent.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
            updateProgress(data.progress,progressBar,rootView,tvPercent)
        } else {
            // INVISIBLE instead of GONE keeps the bar's space, so the row layout does not shift
            // between badges with and without progress.
            tvPercent.visibility = View.INVISIBLE
            progressBar.visibility=View.INVISIBLE
        }

        // Passes the position captured at bind time; with no listener set, the click does nothing.
        holder.containerView.onClick() {
            mListener?.itemClick(position, data, this@BadgesAdapter)
        }
    }

    fun interface OnItemClickListener{
        fun itemClick(position: Int, badge: Badge, adapter: BadgesAdapter)
    }

}
