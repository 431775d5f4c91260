/*
 * Binds string items to list rows, as text labels when viewType is 0 or as alias icons when it is
 * 1; the constructor picks the matching row layout from the same value. The row whose layout
 * position equals selectedPosition is marked selected and every other row is cleared, so callers
 * set selectedPosition and re-bind rows to move the highlight.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.widget.ImageView
import com.recyclerview.BaseQuickAdapter
import com.recyclerview.BaseViewHolder
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.KeyAliasUtil
import app.util2.GeneralUtils
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.loader.DLImageLoader

class VkSettingAdapter(val viewType: Int) : BaseQuickAdapter<String, BaseViewHolder>(
    if (viewType == 1) R.layout.dl_item_vk_setting_pic else R.layout.dl_item_vk_setting_text, null) {

    val noSelection = -1
    var selectedPosition = noSelection


    override fun convert(holder: BaseViewHolder?, item: String?) {
        // The lists hold only strings; a null item throws here.
        val value = item as String
        holder?.run {
            val currentPosition = layoutPosition
            if (viewType == 0){
                setText(R.id.tv_alias, value)
            } else if (viewType == 1) {
                GeneralUtils
                // Only ids above zero are shown; otherwise the icon view is cleared.
                if (KeyAliasUtil.instance.getPressedRes(value) > 0) {
                    DLImageLoader.getInstance().displayImage(getView<ImageView>(R.id.img_alias) as ImageView, KeyAliasUtil.instance.getPressedRes(value))
                    (getView<ImageView>(R.id.img_alias) as ImageView).isSelected = true
                } else {
                    (getView<ImageView>(R.id.img_alias) as ImageView).setImageDrawable(null)
                    (getView<ImageView>(R.id.img_alias) as ImageView).isSelected = false
                }
            }
            if (currentPosition == selectedPosition) {
                itemView.isSelected = true
            } else {
                itemView.isSelected = false
            }
        }
    }
}
