/*
 * Shows a list of language choices, where each row is a label with a checked or unchecked icon
 * taken from the item's isChecked flag. setPosChecked rewrites those flags so that only the given
 * position is checked, then redraws every row.
 */
package com.quariza.cloudgames.community.multilanguage

import android.widget.ImageView
import com.lornelia.dlbaselib.recyclerview.QuickAdapter
import com.lornelia.dlbaselib.recyclerview.QuickViewHolder
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.LanguageBean

class LanguageAdapter(data: ArrayList<LanguageBean> = arrayListOf()) :
    QuickAdapter<LanguageBean>(R.layout.item_language, data) {
    //选中的需要显示出来，并且改变图标
    override fun convert(helper: QuickViewHolder?, item: LanguageBean?) {
        if (helper != null && item != null) {
            helper.setText(R.id.item_language_tv, item.text)
            val imageView = helper.findView<ImageView>(R.id.item_language_iv)
            imageView.setImageResource(if (item.isChecked) R.mipmap.check_btn else R.mipmap.uncheck_btn)
        }
    }

    /**
     * If pos is outside the list range, every item ends up unchecked.
     */
    fun setPosChecked(pos: Int) {
        data?.forEachIndexed { index, item ->
            item.isChecked = index == pos
        }
        notifyDataSetChanged()
    }
}
