/*
 * Binds LikeItemBean items into item_likes rows, each showing a name, a formatted like count and
 * an icon. Items passed to the constructor become the adapter's data as soon as it is created.
 */
package com.quariza.cloudgames.community.activity

import android.widget.ImageView
import android.widget.TextView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.LikeItemBean
import com.quariza.cloudgames.community.utils.ToolJ
import java.util.ArrayList

class LikeAdapter(
    var initialItems: ArrayList<LikeItemBean>? = ArrayList()
) : BaseAdapter<LikeItemBean>() {
    private val TAG = "LikeAdapter"

    init {
        setData(initialItems)
    }

    /**
     * data.icon is used directly as a drawable resource id, and the like count goes through
     * ToolJ.formatNumberCustom rather than being shown raw.
     */
    override fun convert(holder: BaseViewHolder, position: Int, data: LikeItemBean) {
        val ivIconLike: ImageView = holder.containerView.findViewById(R.id.icon_posts)
        val tvNameLike: TextView = holder.containerView.findViewById(R.id.text_posts)
        val tvNumLike: TextView = holder.containerView.findViewById(R.id.count_posts)
        tvNameLike.text = data.name
        tvNumLike.text = ToolJ.formatNumberCustom(data.like)
        ivIconLike.setImageResource(data.icon)

    }

    override fun getLayoutId(): Int {
        return R.layout.item_likes
    }
}
