/*
 * Nested adapters for the virtual keyboard settings screens. AliasAdapter binds alias strings as
 * text or as pressed-state images and tracks a single selected row. VpAliasAdapter pages a fixed
 * list of fragments. SwitchKeyboardsAdapter and MyKeyboardsAdapter show keyboard names and keep
 * the checked state on the items themselves: each change rewrites the flag on every item, then
 * redraws the whole list.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.loader.DLImageLoader
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.KeyAliasUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.recyclerview.BaseQuickAdapter
import com.recyclerview.BaseViewHolder

import java.util.ArrayList

class VkAdapter {

    /**
     * The layout depends on type: TYPE_PIC uses the picture layout and any other value uses the
     * text layout. convert fills rows only for types 0 and 1.
     */
    class AliasAdapter(type: Int) : BaseQuickAdapter<String, BaseViewHolder>(if (type == AliasAdapter.TYPE_PIC) R.layout.dl_item_vk_setting_pic else R.layout.dl_item_vk_setting_text) {

        companion object {
            const val TYPE_WRODS = 0
            const val TYPE_PIC = 1
        }

        /**
         * -1 means no row is selected. Both selection fields are compared against it.
         */
        private val initialPosition = -1
        private var selectedPosition = -1
        /**
         * Set to selectedPosition whenever the selected row is bound. isSelected relies on this to
         * know the row has actually been drawn as selected.
         */
        private var preSelectedPosition = -1
        private val mType = type
        override fun convert(helper: BaseViewHolder?, item: String) {
            helper ?: return
            val position = helper.layoutPosition
            if (mType == TYPE_WRODS) {
                helper.setText(R.id.tv_alias, item)
            } else if (mType == TYPE_PIC) {
                // A pressed resource id above 0 shows that image marked selected; otherwise the
                // image is cleared so a recycled row shows no stale icon.
                if (KeyAliasUtil.instance.getPressedRes(item) > 0) {
                    DLImageLoader.getInstance().displayImage(helper.getView<View>(R.id.img_alias) as ImageView, KeyAliasUtil.instance.getPressedRes(item))
                    (helper.getView<View>(R.id.img_alias) as ImageView).isSelected = true
                } else {
                    (helper.getView<View>(R.id.img_alias) as ImageView).setImageDrawable(null)
                    (helper.getView<View>(R.id.img_alias) as ImageView).isSelected = false
                }
            }
            if (position == selectedPosition) {
                helper.itemView.isSelected = true
                preSelectedPosition = selectedPosition
            } else {
                helper.itemView.isSelected = false
            }
        }

        /**
         * Selecting the same row only redraws it. Otherwise the old row and the new row are both
         * redrawn, for example 2 then 5 redraws rows 2 and 5. Passing -1 deselects without
         * redrawing a row at -1.
         */
        fun setSelectedPositon(position: Int) {
            if (position == selectedPosition) {
                if (position != initialPosition) {
                    notifyItemChanged(position)
                }
            } else {
                if (selectedPosition != initialPosition) {
                    notifyItemChanged(selectedPosition)
                }
                selectedPosition = position
                if (position != initialPosition) {
                    notifyItemChanged(position)
                }
            }
        }

        /**
         * Ignores its argument and returns true only when a selection exists and its row has been
         * bound since it was chosen.
         */
        fun isSelected(position: Int): Boolean {
            return preSelectedPosition == selectedPosition && preSelectedPosition != initialPosition
        }

        /**
         * Returns early when nothing is selected; otherwise every row is redrawn to drop the
         * highlight.
         */
        fun clearSelectedPosition() {
            if (selectedPosition == initialPosition) {
                return
            }
            selectedPosition = initialPosition
            notifyDataSetChanged()
        }
    }

    class VpAliasAdapter(fm: FragmentManager, fragments: List<Fragment>) : FragmentPagerAdapter(fm) {

        private val fragmentList = fragments

        /**
         * Returns the instances from the given list as they are; the page count is the list size.
         */
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    class SwitchKeyboardsAdapter(data: MutableList<SwitchKeyboard> = ArrayList()) : BaseQuickAdapter<SwitchKeyboard, BaseViewHolder>(R.layout.dl_item_keyboard_switch, data) {

        override fun convert(helper: BaseViewHolder?, item: SwitchKeyboard?) {
            helper ?: return
            item ?: return
            // A null key_name is shown as an empty string.
            helper.setText(R.id.tv_keyboard_name, formatStr(item.key_name ?: ""))
            (helper.getView<View>(R.id.tv_keyboard_name) as TextView).isSelected = item.isChecked
        }

        /**
         * Leaves exactly the item at pos checked. A pos outside the list clears every item.
         */
        fun setPosChecked(pos: Int) {
            data.forEachIndexed { index, any ->
                when (index == pos) {
                    true -> {
                        (any as SwitchKeyboard).isChecked = true
                    }
                    else -> {
                        (any as SwitchKeyboard).isChecked = false
                    }
                }
            }
            notifyDataSetChanged()
        }

        fun formatStr(str: String): String {
            return if (str.isEmpty()) "" else str
        }
    }

    class MyKeyboardsAdapter : BaseQuickAdapter<KeyboardInfo, BaseViewHolder>(R.layout.dl_item_vk_setting_keyboards) {

        override fun convert(helper: BaseViewHolder?, item: KeyboardInfo?) {
            item ?: return
            helper ?: return
            helper.setText(R.id.tv_keyboard_name, item.key_name)
            helper.itemView.isSelected = item.isChecked

        }

        /**
         * Toggles the item at pos and clears all others, so tapping the checked keyboard again
         * leaves none checked.
         */
        fun setPosChecked(pos: Int) {
            data.forEachIndexed { index, any ->
                when (index == pos) {
                    true -> {
                        (any as KeyboardInfo).isChecked = !any.isChecked
                    }
                    else -> {
                        (any as KeyboardInfo).isChecked = false
                    }
                }
            }
            notifyDataSetChanged()
        }

        /**
         * Unlike setPosChecked, this sets the item at pos without toggling, for the initial state.
         */
        fun setInitChecked(pos: Int) {
            data.forEachIndexed { index, any ->
                (any as KeyboardInfo).isChecked = index == pos
            }
            notifyDataSetChanged()
        }

        /**
         * Null or empty input is ignored. Otherwise the items are appended to the current data,
         * which is then passed back to setNewData.
         */
        fun addDataAll(newData: MutableList<KeyboardInfo>?) {
            if (newData != null && newData.size > 0) {
                data.addAll(newData)
                setNewData(data)
            }
        }

    }
}
