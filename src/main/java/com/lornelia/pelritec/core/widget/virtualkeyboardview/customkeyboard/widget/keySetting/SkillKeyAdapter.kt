package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.widget.ImageView

import app.pelritec.keyicon.ActionIconMap

import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.loader.DLImageLoader
import com.recyclerview.BaseQuickAdapter
import com.recyclerview.BaseViewHolder

// displayMode: 0 文字, 1 图片
class SkillKeyAdapter(val displayMode: Int) : BaseQuickAdapter<String, BaseViewHolder>(if (displayMode == 1) R.layout.dl_item_vk_setting_pic else R.layout.dl_item_vk_setting_text) {

    /**
     * -1 means no selection. A bound row's layoutPosition is never negative, so no row matches it.
     */
    private val emptyIndex: Int = -1
    var selectedIndex: Int = emptyIndex

    /**
     * In image mode, an image is set only for items whose mipmap id is above 0.
     */
    override fun convert(helper: BaseViewHolder?, item: String) {
        helper?.let {
            val position = it.layoutPosition
            if (displayMode == 0) {
                it.setText(R.id.tv_alias, item)
            } else if (displayMode == 1) {
                if (ActionIconMap.instance.findAltMipmapId(item) > 0) {
                    DLImageLoader.getInstance().displayImage(
                            it.getView<ImageView>(R.id.img_alias),
                            ActionIconMap.instance.findAltMipmapId(item)
                    )
                    it.getView<ImageView>(R.id.img_alias).isSelected = true
                } else {
                    it.getView<ImageView>(R.id.img_alias).setImageDrawable(null)
                    it.getView<ImageView>(R.id.img_alias).isSelected = false
                }
            }

            // Selection is set on every bind, so recycled views never carry over another row's
            // state.
            if (position == selectedIndex) {
                it.itemView.isSelected = true
            } else {
                it.itemView.isSelected = false
            }

        }

    }

    /**
     * This does nothing when there is no selection; otherwise it rebinds every row.
     */
    fun clearSelection() {
        if (selectedIndex == emptyIndex) return
        selectedIndex = emptyIndex
        notifyDataSetChanged()
    }

    /**
     * Reselecting the current row only refreshes that row. Moving the selection refreshes both
     * rows, e.g. 2 → 5 rebinds 2 and 5. Passing -1 clears the selection and refreshes only the old
     * row.
     */
    fun setSelectedPosition(position: Int) {
        if (position == selectedIndex) {
            if (position != emptyIndex)
                notifyItemChanged(position)
            return
        }
        if (selectedIndex != emptyIndex)
            notifyItemChanged(selectedIndex)
        selectedIndex = position
        if (position != emptyIndex) {
            notifyItemChanged(position)
        }

    }
}
