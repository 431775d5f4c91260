/*
 * Supplies a ViewPager with looping banner pages built from a list of HomeItemInfo. getCount
 * reports Int.MAX_VALUE for a non-empty list so the pager can keep swiping, and instantiateItem
 * maps each position back into the list by modulo. Subclasses supply each page through
 * getItemView, which must contain R.id.iv_avatar_up. Taps open the target through onItemClick.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.ActivityLog
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.bean.HomeItemInfo
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.URLUtil
import com.quariza.cloudgames.community.utils.ViewExtension.onClick

abstract class UpDateAdapter(private val mData: List<HomeItemInfo>) : PagerAdapter() {

    var modelName = ""

    abstract fun getItemView() : View

    override fun getCount(): Int {
        // An empty list gives zero pages, so instantiateItem never takes a modulo by zero.
        return if (mData.isNotEmpty()) Int.MAX_VALUE else 0
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view.equals(obj)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = getItemView()
        val imageView: ImageView = itemView.findViewById(R.id.iv_avatar_up)
        // For example, with 3 items, position 7 shows item 1.
        val pos: Int = position % mData.size
        val info = mData[pos]
        val url = Contact.splicing(info.display_image)
        Glide.with(container.context).load(url).into(imageView)
        imageView.onClick { onItemClick(info, container) }
        container.addView(itemView)
        // The page view itself is the key object, which is what isViewFromObject and destroyItem
        // expect.
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * redirect_type 1 opens the game detail and type 2 opens redirect_url, while other values only
     * log; the click is logged under modelName every time.
     */
    private fun onItemClick(info: HomeItemInfo, group: ViewGroup) {
        if (info.redirect_type == 1) {
            ServiceInfoActivity.launch(group.context, info.game?.id ?: 0)
        } else if (info.redirect_type == 2) {
            URLUtil.openUrl(info.redirect_url ?: "", info.name ?: "")
        }
        ActivityLog.modelClick(modelName, info.game?.game_name ?: "")
    }
}
