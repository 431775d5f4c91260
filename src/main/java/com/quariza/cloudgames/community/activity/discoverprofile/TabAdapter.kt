/*
 * Draws profile tabs from ProfileTabBean items, where selection lives in each bean's isChecked
 * flag. setPosChecked rewrites those flags and refreshes the list, and convert turns each flag
 * into the selected or plain look.
 */
package com.quariza.cloudgames.community.activity.discoverprofile

import android.widget.ImageView
import android.widget.TextView

import com.lornelia.dlbaselib.recyclerview.QuickAdapter
import com.lornelia.dlbaselib.recyclerview.QuickViewHolder
import com.quariza.cloudgames.community.R

import java.util.ArrayList

class TabAdapter(data:ArrayList<ProfileTabBean> = ArrayList()) :
   QuickAdapter<ProfileTabBean>(R.layout.item_profile_tab_item,data) {


    fun setPosChecked(p:Int){
        // Exactly one tab ends up checked when p is in range; an out-of-range p clears them all.
        // The full refresh redraws both the old and the new selection.
        data.forEachIndexed { index, profileTabBean ->
            profileTabBean.isChecked=index==p
        }
       notifyDataSetChanged()
    }

    override fun convert(helper: QuickViewHolder?, item: ProfileTabBean?) {
        helper?:return
        item?:return
        helper.setText(R.id.item_profile_tab_tv,item.text)
        if (item.isChecked){
            helper.findView<TextView>(R.id.item_profile_tab_tv).setTextColor(mContext.resources.getColor(R.color.white))
            helper.findView<ImageView>(R.id.item_profile_tab_iv).setImageResource(R.drawable.item_profile_tab_iv_bg)
        }else{
            helper.findView<TextView>(R.id.item_profile_tab_tv).setTextColor(mContext.resources.getColor(R.color.cl9))
            // Resource id 0 clears the selected background image.
            helper.findView<ImageView>(R.id.item_profile_tab_iv).setImageResource(0)
        }
    }

}
