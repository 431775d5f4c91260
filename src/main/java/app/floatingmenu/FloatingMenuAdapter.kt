/*
 * Binds the rows of a floating settings menu, each built from a FloatingMenuItemBean. Every row
 * shows a label with a checked or unchecked icon, text colour and background, plus an optional
 * help line. The row's type picks one inline panel: a mouse-speed seek bar, a mouse-mode row, or a
 * horizontal QualityAdapter list for stream quality or voice. selectItem, toggleItem,
 * setHelpVisibleAndClear and clearSelection change isChecked and type on the items, then redraw
 * the whole list so that convert reads those fields again. Quality and voice choices are stored
 * through SPController or sent to the SettingMenuListener.
 */
package app.floatingmenu

import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.core.lib.utils.ScreenUtil
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.FloatingMenuItemBean
import com.lornelia.pelritec.core.utils.Tool
import com.recyclerview.BaseQuickAdapter
import com.recyclerview.BaseViewHolder
import app.keyboard.event.StreamQualitySetting
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener

/**
 * 游戏浮球 悬浮窗上的设置弹窗 适配器
 */
class FloatingMenuAdapter(
    var isShowTvHelp: Boolean = false,
    var onSettingMenuListener: SettingMenuListener? = null,
    data: ArrayList<FloatingMenuItemBean> = ArrayList()
) : BaseQuickAdapter<FloatingMenuItemBean, BaseViewHolder>(
    R.layout.item_floating_window_menu,
    data
) {

    /**
     * setCompoundDrawablesRelativeWithIntrinsicBounds, used below, was added in API level 17.
     */
    @RequiresApi(17)
    override fun convert(helper: BaseViewHolder?, item: FloatingMenuItemBean?) {
        // If either the holder or the item is null, the row is left unbound.
        helper?.let { vh ->
            item?.let { it ->
                vh.addOnClickListener(R.id.item_floating_window_tv_text_bg)
                    .addOnClickListener(R.id.item_floating_window_tv_help_text)
                    .addOnClickListener(R.id.item_floating_window_ll)
                    .addOnClickListener(R.id.item_floating_window_mouse_mode_touch)
                    .addOnClickListener(R.id.item_floating_window_mouse_mode_mouse)
                    .addOnClickListener(R.id.item_floating_window_ll_quality)

                // set visible or gone
                vh.setVisible(R.id.item_floating_window_tv_help_text, isShowTvHelp)

                // set click tip help
                vh.setText(R.id.item_floating_window_tv_help_text, it.tips)

                // The label's look follows isChecked. A checked row gets the white text and the
                // checked background. An unchecked row gets grey text and no background.
                vh.getView<TextView>(R.id.item_floating_window_tv_text).apply {
                    text = it.mark
                    if (it.isChecked) {
                        // checkedIconRes holds a drawable resource id as a string and is parsed
                        // with toInt. When it is null, the start icon is cleared instead.
                        setCompoundDrawablesRelativeWithIntrinsicBounds(it.checkedIconRes?.toInt()?.let {
                            mContext.resources.getDrawable(
                                it
                            )
                        }, null, null, null)
                        setTextColor(mContext.resources.getColor(R.color.dl_white))
                        vh.setBackgroundRes(R.id.item_floating_window_tv_text_bg, R.drawable.pop_floating_window_item_checked_bg)
                    } else {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(it.unCheckedIconRes?.toInt()?.let {
                            mContext.resources.getDrawable(
                                it
                            )
                        }, null, null, null)
                        setTextColor(mContext.resources.getColor(R.color.dl_color_787C88))
                        // Passing 0 removes the background that a recycled checked row may still
                        // carry.
                        vh.setBackgroundRes(R.id.item_floating_window_tv_text_bg, 0)
                    }

                    // set drawableLeft padding
                    compoundDrawablePadding = ScreenUtil.dp2px(8)
                }

                // set others
                when (it.type) {
                    // mouse speed
                    1 -> {
                        // type chooses the panel: 1 is speed, 2 is mode, 3 is quality and 4 is
                        // voice. Voice reuses the quality RecyclerView. 0 hides all three panels,
                        // and any other value leaves their visibility as it was.
                        vh.setVisible(R.id.item_floating_window_ll_mouse_speed, true)
                        vh.setVisible(R.id.item_floating_window_ll_mouse_mode, false)
                        vh.setVisible(R.id.item_floating_window_ll_quality, false)
                        vh.getView<SeekBar>(R.id.item_floating_window_seekbar).apply {
                            // The listener is detached before progress is restored, so rebinding a
                            // recycled row does not fire a listener and call onClickedMouseSpeed
                            // when nothing was dragged.
                            setOnSeekBarChangeListener(null)
                            // If no index has been stored yet, the bar starts at 5.
                            progress = SPController.getInstance().getIntValue("key_mouse_speed_index", 5)
                            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                                // fromUser is ignored, so every step of a drag is stored.
                                // setMouseSpeed runs before updateMouseSpeed, so the new value is
                                // saved before the listener hears of the change.
                                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                                    SPController.getInstance().setMouseSpeed(progress)
                                    onSettingMenuListener?.let { l ->
                                        l.updateMouseSpeed()
                                    }
                                }

                                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                                }

                                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                                }

                            })
                        }
                    }
                    // mouse mode
                    2 -> {
                        // Only the visibility changes here. The touch and mouse option clicks are
                        // registered at the top of convert and are not handled inside this method.
                        vh.setVisible(R.id.item_floating_window_ll_mouse_speed, false)
                        vh.setVisible(R.id.item_floating_window_ll_mouse_mode, true)
                        vh.setVisible(R.id.item_floating_window_ll_quality, false)
                    }
                    // quality
                    3 -> {
                        vh.setVisible(R.id.item_floating_window_ll_mouse_speed, false)
                        vh.setVisible(R.id.item_floating_window_ll_mouse_mode, false)
                        vh.setVisible(R.id.item_floating_window_ll_quality, true)

                        vh.getView<RecyclerView>(R.id.item_floating_window_ll_quality)
                            .apply {
                                // Each bind creates a new layout manager and a new QualityAdapter
                                // for this row.
                                layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                                // The options come from Tool.mQualityDatas, and the one with
                                // enabled set is drawn with a border.
                                val qualityAdapter = QualityAdapter(Tool.mQualityDatas).apply {
                                    // Because of the enabled check, tapping the option that is
                                    // already selected does nothing, so no setting is saved and no
                                    // toast appears.
                                    onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, _, position ->
                                        if (data[position] != null && !data[position].enabled) {
                                            selectExclusive(position)
                                            val quality = getItem(position)?.quality
                                            when (quality) {
                                                // Each option maps to a number for applyQuality:
                                                // auto is 4, low is 0, normal is 1, high is 2 and
                                                // ultra clear is 3. A quality that matches none of
                                                // these only moves the border.
                                                StreamQualitySetting.autoQuality -> {
                                                    applyQuality(
                                                        4,
                                                        R.string.dl_menu_quality_auto_tip
                                                    )
                                                }
                                                StreamQualitySetting.lowQuality -> {
                                                    applyQuality(
                                                        0,
                                                        R.string.dl_menu_quality_low_tip
                                                    )
                                                }
                                                StreamQualitySetting.normalQuality -> {
                                                    applyQuality(
                                                        1,
                                                        R.string.dl_menu_quality_medium_tip
                                                    )
                                                }
                                                StreamQualitySetting.highQuality -> {
                                                    applyQuality(
                                                        2,
                                                        R.string.dl_menu_quality_high_tip
                                                    )
                                                }
                                                StreamQualitySetting.ultraClearQuality -> {
                                                    applyQuality(
                                                        3,
                                                        R.string.dl_menu_quality_superhigh_tip
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }

                                adapter = qualityAdapter

                            }
                    }
                    // voice
                    4 -> {
                        vh.setVisible(R.id.item_floating_window_ll_mouse_speed, false)
                        vh.setVisible(R.id.item_floating_window_ll_mouse_mode, false)
                        vh.setVisible(R.id.item_floating_window_ll_quality, true)

                        vh.getView<RecyclerView>(R.id.item_floating_window_ll_quality)
                            .apply {
                                layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                                // The voice options reuse QualityAdapter with 22dp of horizontal
                                // padding on each label.
                                val qualityAdapter = QualityAdapter(Tool.mVoiceDatas, ScreenUtil.dp2px(22)).apply {
                                    onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, _, position ->
                                        if (data[position] != null && !data[position].enabled ) {
                                            selectExclusive(position)
                                            when (getItem(position)?.quality) {
                                                // voiceOn calls setAudioRecord(true) and voiceOff
                                                // calls setAudioRecord(false). Nothing is written to
                                                // SPController here.
                                                StreamQualitySetting.voiceOn -> {
                                                    onSettingMenuListener?.setAudioRecord(true)
                                                }
                                                StreamQualitySetting.voiceOff -> {
                                                    onSettingMenuListener?.setAudioRecord(false)
                                                }
                                            }
                                        }
                                    }
                                }
                                adapter = qualityAdapter
                            }
                    }
                    // Type 0 collapses every panel, and the selection methods below reset rows to
                    // it.
                    0 -> {
                        vh.setVisible(R.id.item_floating_window_ll_mouse_speed, false)
                        vh.setVisible(R.id.item_floating_window_ll_mouse_mode, false)
                        vh.setVisible(R.id.item_floating_window_ll_quality, false)
                    }
                }
            }
        }
    }

    /**
     * This does nothing if the row is already checked. Otherwise only that row ends up checked,
     * every row's type goes to 0 so all panels close, and the list is redrawn.
     */
    fun selectItem(position: Int) {
        if (!data[position].isChecked) {
            data.forEachIndexed { index, it ->
                it.isChecked = index == position
                data[index].type = 0
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 选项点击处理
     */
    fun toggleItem(position: Int, type: Int) {
        // The tapped row flips its check, and every other row is unchecked. For example,
        // toggleItem(1, 3) on an unchecked row 1 checks it and sets type 3, which opens the
        // quality list. Calling it again unchecks the row and sets type 0.
        data.forEachIndexed { index, it ->
            if (index == position) {
                it.isChecked = !it.isChecked
                if (it.isChecked) {
                    data[index].type = type
                } else {
                    data[index].type = 0
                }
            } else {
                data[index].type = 0
                it.isChecked = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * This sets the help line's visibility to the given value and unchecks every row, resetting
     * their types.
     */
    fun setHelpVisibleAndClear(isVisible: Boolean) {
        isShowTvHelp = isVisible
        val hasChecked = data.any { it.isChecked }
        if (hasChecked) {
            data.indices.forEach {
                data[it].isChecked = false
                data[it].type = 0
            }
        }
        // The redraw happens even when nothing was checked, so the new help visibility still
        // shows.
        notifyDataSetChanged()
    }

    /**
     * This does the same as setHelpVisibleAndClear(false): it hides the help line and clears every
     * check and panel.
     */
    fun clearSelection() {
        isShowTvHelp = false
        val hasChecked = data.any { it.isChecked }
        if (hasChecked) {
            data.indices.forEach {
                data[it].isChecked = false
                data[it].type = 0
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 修改画质的回调
     */
    fun applyQuality(qualityNum: Int, tipResId: Int) {
        // The quality is stored first, because the bitrate sent below is read back from
        // SPController after this write.
        SPController.getInstance().setQuality(qualityNum)
        // The auto flag is true only for qualityNum 4. For example, high (2) stores false and auto
        // (4) stores true.
        SPController.getInstance().setBooleanValue("key_is_auto_quality", qualityNum == 4)
        // The listener receives whatever bitrate SPController reports once the new quality has
        // been stored.
        onSettingMenuListener?.setBitrate(SPController.getInstance().bitrate)
        // A short toast shows the tip string for the chosen quality.
        Toast.makeText(mContext, tipResId, Toast.LENGTH_SHORT).show()
    }
}
