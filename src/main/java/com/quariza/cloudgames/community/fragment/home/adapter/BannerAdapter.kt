/*
 * Drives a row of banner cards: setData stores the list, and each bound card shows a title and a
 * Glide-loaded image whose path comes from Contact.splicing. One card at a time is highlighted,
 * chosen by mChoosePosition, which setChooseModelPosition changes and setData resets to 0. Clicks
 * go out to the OnItemAdapter listener. On attach, the adapter adds its own spacing decoration,
 * which reads the same data list.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.screen.UiUtils
import com.bumptech.glide.Glide
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.BannerModel
import com.quariza.cloudgames.community.callback.OnItemAdapter
import com.quariza.cloudgames.community.net.Contact

class BannerAdapter : RecyclerView.Adapter<BannerAdapter.MyHolder>() {

    private var mContext: Context? = null
    /**
     * Adapter position of the highlighted card; onBindViewHolder compares it with the raw
     * position, not the wrapped index.
     */
    private var mChoosePosition: Int = 0

    private var listener: OnItemAdapter? = null
    private var data: List<BannerModel>? = null
    override fun getItemCount(): Int = data?.size ?: 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Added only when the list has no decoration yet, so attaching the adapter again does not
        // stack extra margins.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildPosition(view)
                    // Outer cards get 16dp on the outside and 6dp inside, so neighbours sit 12dp
                    // apart; a single card is position 0 and gets 16dp left and 6dp right.
                    if (position == 0) {
                        //第一
                        outRect.left = UiUtils.dpToPxInt(16)
                        outRect.right = UiUtils.dpToPxInt(6)
                    } else if (position == data!!.size - 1) {
                        //最后
                        outRect.left = UiUtils.dpToPxInt(6)
                        outRect.right = UiUtils.dpToPxInt(16)
                    } else {
                        //其他的
                        outRect.left = UiUtils.dpToPxInt(6)
                        outRect.right = UiUtils.dpToPxInt(6)
                    }
                }
            })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setChooseModelPosition(position: Int) {
        mChoosePosition = position
        notifyDataSetChanged()
    }

    fun setData(list: List<BannerModel>) {
        this.data = list
        notifyDataSetChanged()
        // Reset after notifying: rows are rebound on the next layout pass, so they already see 0.
        mChoosePosition = 0
    }

    fun setOnItemClickListener(callback: OnItemAdapter) {
        listener = callback
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        data?.let {
            // Wraps the position into the list, e.g. position 7 with 5 banners gives index 2; the
            // wrapped index is also stored as the view tag.
            val pos = position % it.size
            val model = it[pos]
            holder.tv.text = model.title
            val imgPath = Contact.splicing(model.carousel_image)
            with(mContext!!) {
                Glide.with(this).load(imgPath).into(holder.img)
            }
            holder.itemView.tag = pos
            if (position == mChoosePosition) {
                holder.rlBg.setBackgroundResource(R.drawable.shape_ffe600_ff9f9f_r8)
                holder.tv.setTextColor(Color.WHITE)
            } else {
                holder.rlBg.setBackgroundResource(0)
                holder.tv.setTextColor(mContext!!.getColor(R.color.white50))
            }
            // The listener receives the adapter position, not the wrapped index.
            holder.itemView.setOnClickListener {
                listener?.onItemListener(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // Kept for onBindViewHolder, which dereferences it with !!; RecyclerView creates a holder
        // before it binds one.
        mContext = parent.context
        val inflate =
            LayoutInflater.from(mContext).inflate(R.layout.item_home_banner, parent, false)
        return MyHolder(inflate)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv: TextView = itemView.findViewById(R.id.tv_title)
        var img: ImageView = itemView.findViewById(R.id.iv_img)
        var rlBg: RelativeLayout = itemView.findViewById(R.id.rl_bg)
        var llBg: RelativeLayout = itemView.findViewById(R.id.ll_home_banner)
    }
}
