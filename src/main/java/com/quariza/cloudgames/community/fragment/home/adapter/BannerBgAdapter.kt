/*
 * Shows each banner's background image, loaded with Glide from the path Contact.splicing builds,
 * using the item layout and data list that BaseAdapter supplies.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.BannerModel
import com.quariza.cloudgames.community.net.Contact

class BannerBgAdapter : BaseAdapter<BannerModel>() {
    override fun getItemCount(): Int {
        return dataList.size
    }
    override fun getLayoutId(): Int = R.layout.item_home_bg_banner

    override fun convert(holder: BaseViewHolder, position: Int, data: BannerModel) {
        val img = holder.containerView.findViewById<ImageView>(R.id.iv_banner_avatar)
        Glide.with(img.context).load(Contact.splicing(data.background_image))
            .into(img)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Positions wrap modulo the list size, e.g. position 5 with 3 banners binds index 2, and
        // convert receives that wrapped index.
        val pos = position % dataList.size
        val data = dataList[position % dataList.size]
        convert(holder, pos, data)
    }

}
