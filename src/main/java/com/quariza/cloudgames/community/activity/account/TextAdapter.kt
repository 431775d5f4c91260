/*
 * Binds each TextBean to an item_text_line row, showing only its text. It falls back to an empty
 * string when the item or its text is null.
 */
package com.quariza.cloudgames.community.activity.account

import com.lornelia.dlbaselib.recyclerview.QuickAdapter
import com.lornelia.dlbaselib.recyclerview.QuickViewHolder
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.TextBean

class TextAdapter(data: ArrayList<TextBean> = arrayListOf()) : QuickAdapter<TextBean>(R.layout.item_text_line, data) {
    override fun convert(helper: QuickViewHolder?, item: TextBean?) {
        helper?.setText(R.id.item_text_tv, item?.text ?: "")
    }
}
