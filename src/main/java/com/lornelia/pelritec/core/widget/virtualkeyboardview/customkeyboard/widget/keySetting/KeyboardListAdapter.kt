package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.recyclerview.BaseQuickAdapter
import com.recyclerview.BaseViewHolder

class KeyboardListAdapter : BaseQuickAdapter<KeyboardInfo, BaseViewHolder>(R.layout.dl_item_vk_setting_keyboards) {

    override fun convert(helper: BaseViewHolder?, item: KeyboardInfo?) {
        if (item == null || helper == null) return
        helper.setText(R.id.tv_keyboard_name, item.key_name)
        helper.itemView.isSelected = item.isChecked
    }


    /**
     * A null or empty list is ignored. New keyboards are appended after the existing ones.
     */
    fun addKeyboards(keyboards: List<KeyboardInfo>?) {
        if (keyboards != null && keyboards.size > 0) {
            data.addAll(keyboards)
            setNewData(data)
        }
    }

    /**
     * Only the item at position ends up checked. An out-of-range position unchecks all.
     */
    fun checkOnly(position: Int) {
        var index = 0
        for (k in data) {
            k.isChecked = index == position
            index++
        }
        notifyDataSetChanged()

    }

    /**
     * Tapping the checked item unchecks it, leaving none checked. At most one item is ever
     * checked.
     */
    fun toggleChecked(position: Int) {
        var index = 0
        data.forEach {
            if (index == position) {
                it.isChecked = !it.isChecked
            } else {
                it.isChecked = false
            }
            index++
        }
        notifyDataSetChanged()
    }

}
