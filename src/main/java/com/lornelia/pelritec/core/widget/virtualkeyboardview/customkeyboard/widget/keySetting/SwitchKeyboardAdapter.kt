package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.widget.TextView

import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.recyclerview.BaseQuickAdapter
import com.recyclerview.BaseViewHolder

class SwitchKeyboardAdapter(data: List<SwitchKeyboard> = ArrayList()) : BaseQuickAdapter<SwitchKeyboard, BaseViewHolder>(R.layout.dl_item_keyboard_switch, data) {


    override fun convert(helper: BaseViewHolder?, item: SwitchKeyboard?) {
        if (item == null || helper == null) return
        // A null name is shown as empty text.
        helper.setText(R.id.tv_keyboard_name, emptyIfNull(item.key_name ?: ""))
        helper.getView<TextView>(R.id.tv_keyboard_name).isSelected = item.isChecked
    }

    fun emptyIfNull(str: String): String {
        return if (str.isEmpty()) "" else str
    }

    /**
     * Only the item at position stays checked. An out-of-range position clears all, and every row
     * is rebound.
     */
    fun checkExclusive(position: Int) {
        var index = 0
        for (k in data) {
            k.isChecked = index == position
            index++
        }
        notifyDataSetChanged()

    }

}
