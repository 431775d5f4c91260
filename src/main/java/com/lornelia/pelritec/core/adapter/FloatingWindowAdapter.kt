/*
 * Binds floating-menu entries to list rows. Each row shows a label with an icon styled by the
 * bean's checked flag, plus an optional panel picked by the bean's type: mouse speed (1), mouse
 * mode (2), picture quality (3) or audio on/off (4). Selection state lives in the beans
 * themselves: setPosChecked, setPosType and the reset methods rewrite isChecked and type on every
 * item and refresh the whole list, and convert reads those fields back. Values chosen in the
 * panels are saved to SPController and passed on through mOnSettingMenuListener.
 */
package com.lornelia.pelritec.core.adapter

import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.FloatingMenuItemBean
import com.lornelia.pelritec.core.bean.TemplateBean
import com.lornelia.pelritec.core.utils.Tool
import com.lornelia.pelritec.core.widget.pageindicatorview.utils.DensityUtils
import com.lornelia.pelritec.core.widget.settingmenu.OnSettingMenuListener
import com.recyclerview.BaseQuickAdapter
import com.recyclerview.BaseViewHolder

/**
 * 悬浮窗按钮
 */
class FloatingWindowAdapter(
    var mShowHelpHintText: Boolean = false,
    var mOnSettingMenuListener: OnSettingMenuListener? = null,
    data: ArrayList<FloatingMenuItemBean> = ArrayList()
) : BaseQuickAdapter<FloatingMenuItemBean, BaseViewHolder>(R.layout.item_floating_window_menu, data) {

    /**
     * Counts consecutive binds of a checked DL_PROCESS_SWITCHING item, and binding any other
     * checked item sets it back to 0. It is kept between convert calls, so the background depends
     * on bind order. Example: the first bind sees 0 and uses the checked background, then mPos
     * becomes 1, so the next bind uses window_switch.
     */
    var mPos = 0

    /**
     * The API level matches setCompoundDrawablesRelativeWithIntrinsicBounds below. If the holder
     * or the item is null, nothing is bound, and the recycled row keeps its previous state.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun convert(helper: BaseViewHolder?, item: FloatingMenuItemBean?) {
        helper?.let { viewHolder ->
            item?.let { bean ->
                viewHolder
                    .addOnClickListener(R.id.item_floating_window_tv_text_bg)
                    .addOnClickListener(R.id.item_floating_window_tv_help_text)
                    .addOnClickListener(R.id.item_floating_window_ll)
                    .addOnClickListener(R.id.item_floating_window_mouse_mode_touch)
                    .addOnClickListener(R.id.item_floating_window_mouse_mode_mouse)
                    .addOnClickListener(R.id.item_floating_window_ll_quality)

                // In this adapter library, setGone with true shows the view and false hides it, so
                // the help text is visible only while mShowHelpHintText is true.
                viewHolder.setGone(R.id.item_floating_window_tv_help_text, mShowHelpHintText)
                viewHolder.setText(R.id.item_floating_window_tv_help_text, bean.tips)
                val textView = viewHolder.getView<TextView>(R.id.item_floating_window_tv_text)
                textView.text = bean.mark

                // A checked row gets its checked icon (or no icon when checkedIconRes is null) and
                // white text.
                if (bean.isChecked) {
                    val checkedIconRes = bean.checkedIconRes
                    var drawable = if (checkedIconRes != null) {
                        mContext.resources.getDrawable(checkedIconRes)
                    } else {
                        null
                    }
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                    textView.setTextColor(mContext.resources.getColor(R.color.dl_white))
                    // Only the process-switching entry alternates backgrounds through mPos. Every
                    // other checked entry always gets the plain checked background.
                    if (bean.mark == FloatingMenuItemBean.DL_PROCESS_SWITCHING) {
                        viewHolder.setBackgroundRes(
                            R.id.item_floating_window_tv_text_bg,
                            if (mPos == 0) R.drawable.pop_floating_window_item_checked_bg else R.drawable.window_switch
                        )
                        mPos++
                    } else {
                        mPos = 0
                        viewHolder.setBackgroundRes(
                            R.id.item_floating_window_tv_text_bg,
                            R.drawable.pop_floating_window_item_checked_bg
                        )
                    }
                } else {
                    // An unchecked row uses its unchecked icon and grey text, and background
                    // resource 0 clears the highlight.
                    val iconRes = bean.unCheckedIconRes
                    var drawable: Drawable? = if (iconRes != null) {
                        mContext.resources.getDrawable(iconRes)
                    } else {
                        null
                    }
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                    textView.setTextColor(mContext.resources.getColor(R.color.dl_color_787C88))
                    viewHolder.setBackgroundRes(R.id.item_floating_window_tv_text_bg, 0)
                }
                // Runs for both branches, so the icon-to-text gap is always 8 dp converted to
                // pixels.
                textView.compoundDrawablePadding = DensityUtils.dpToPx(8)


                // Type 0 hides all three panels. Types 1 to 4 each show exactly one panel and hide
                // the other two.
                when (bean.type) {
                    0 -> {
                        viewHolder.setGone(R.id.item_floating_window_ll_mouse_speed, false)
                        viewHolder.setGone(R.id.item_floating_window_ll_mouse_mode, false)
                        viewHolder.setGone(R.id.item_floating_window_ll_quality, false)

                    }
                    1 -> {
                        viewHolder.setGone(R.id.item_floating_window_ll_mouse_speed, true)
                        viewHolder.setGone(R.id.item_floating_window_ll_mouse_mode, false)
                        viewHolder.setGone(R.id.item_floating_window_ll_quality, false)
                        val seekBar = viewHolder.getView<SeekBar>(R.id.item_floating_window_seekbar)
                        // The old listener is removed before the stored progress is applied.
                        // Otherwise setting progress from code would fire onProgressChanged,
                        // overwrite the speed and notify the menu listener during a bind.
                        seekBar.setOnSeekBarChangeListener(null)
                        // Falls back to 5 when nothing has been saved under this key.
                        seekBar.progress =
                            SPController.getInstance().getIntValue("key_mouse_speed_index", 5)
                        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                                // Fires for user drags and for programmatic changes made after
                                // this listener is attached, saving the value and notifying the
                                // menu listener each time.
                                SPController.getInstance().mouseSpeed = progress
                                if (mOnSettingMenuListener != null) {
                                    mOnSettingMenuListener?.onClickedMouseSpeed()
                                }
                            }

                            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                        })

                    }
                    2 -> {

                        viewHolder.setGone(R.id.item_floating_window_ll_mouse_speed, false)
                        viewHolder.setGone(R.id.item_floating_window_ll_mouse_mode, true)
                        viewHolder.setGone(R.id.item_floating_window_ll_quality, false)
                    }
                    3 -> {
                        viewHolder.setGone(R.id.item_floating_window_ll_mouse_speed, false)
                        viewHolder.setGone(R.id.item_floating_window_ll_mouse_mode, false)
                        viewHolder.setGone(R.id.item_floating_window_ll_quality, true)
                        // The quality panel itself is the RecyclerView with this id. A new layout
                        // manager and a new TemplateAdapter over Tool.mQualityDatas are created on
                        // every bind of a type-3 row.
                        val qualityList = viewHolder.getView<RecyclerView>(R.id.item_floating_window_ll_quality)
                        qualityList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                        val qualityAdaper = TemplateAdapter(Tool.mQualityDatas)
                        qualityAdaper.setOnItemChildClickListener { adapter, view, position ->

                            //界面点击选中状态改变
                            if (qualityAdaper.data[position] != null && !qualityAdaper.data[position].isCheked) {
                                qualityAdaper.setPosChecked(position)
                                //点击切换画质数据,存储切换后的画质数据
                                val item1 = qualityAdaper.getItem(position)
                                val textRes = item1?.textRes

                                when {
                                    textRes == TemplateBean.TYPE_AUTO -> {
                                        setPictrueQui(4, R.string.dl_menu_quality_auto_tip)
                                    }
                                    textRes == TemplateBean.TYPE_LOW -> {
                                        setPictrueQui(0, R.string.dl_menu_quality_low_tip)
                                    }
                                    textRes == TemplateBean.TYPE_MIDDLE -> {
                                        setPictrueQui(1, R.string.dl_menu_quality_medium_tip)
                                    }
                                    textRes == TemplateBean.TYPE_HIGH -> {
                                        setPictrueQui(2, R.string.dl_menu_quality_high_tip)
                                    }
                                    textRes == TemplateBean.TYPE_ULTRA -> {
                                        setPictrueQui(3, R.string.dl_menu_quality_superhigh_tip)
                                    }
                                }

                            }
                        }
                        qualityList.adapter = qualityAdaper
                    }
                    // Audio reuses the same RecyclerView as quality, filled instead with
                    // Tool.voiceDatas.
                    4 -> {
                        viewHolder.setGone(R.id.item_floating_window_ll_mouse_speed, false)
                        viewHolder.setGone(R.id.item_floating_window_ll_mouse_mode, false)
                        viewHolder.setGone(R.id.item_floating_window_ll_quality, true)
                        val voice = viewHolder.getView<RecyclerView>(R.id.item_floating_window_ll_quality)
                        voice.let {
                            it.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                            val voiceAdaper = TemplateAdapter(ArrayList(), DensityUtils.dpToPx(22))
                            voiceAdaper.setNewData(Tool.voiceDatas)
                            voiceAdaper.setOnItemChildClickListener { adapter, view, position ->

                                //界面点击选中状态改变
                                if (voiceAdaper.data[position] != null && !voiceAdaper.data[position].isCheked) {
                                    voiceAdaper.setPosChecked(position)
                                    //点击切换声音开关
                                    val item1 = voiceAdaper.getItem(position)
                                    val textRes = item1?.textRes
                                    when {
                                        textRes == TemplateBean.TYPE_ON ->
                                            mOnSettingMenuListener?.onClickedAudioSwitch(true, null)
                                        textRes == TemplateBean.TYPE_OFF ->
                                            mOnSettingMenuListener?.onClickedAudioSwitch(false, null)
                                    }

                                }
                            }
                            it.adapter = voiceAdaper
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the help-text flag. If any item is checked, it unchecks every item and sets its type
     * to 0, closing all panels. The list is refreshed whether or not anything changed.
     */
    fun showHelpHintText(isShow: Boolean = false) {
        mShowHelpHintText = isShow

        data.let {
            val postion = it.indexOfFirst { it.isChecked }
            if (postion != -1) {
                for (i in 0 until data.size) {
                    data[i].isChecked = false
                    data[i].type = 0
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 重置所有的item状态
     */
    fun resetAllChecked() {
        // Same clearing as showHelpHintText, but the help text is always hidden.
        mShowHelpHintText = false
        data.let {
            val postion = it.indexOfFirst { it.isChecked }
            if (postion != -1) {
                for (i in 0 until data.size) {
                    data[i].isChecked = false
                    data[i].type = 0
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Selecting an item that is already checked is a no-op, except for the process-switching
     * entry. That entry passes through and is rebound, so its background alternates via mPos.
     */
    fun setPosChecked(pos: Int) {

        if (data[pos].isChecked) {
            if (data[pos].mark != FloatingMenuItemBean.DL_PROCESS_SWITCHING) {
                return
            }
        }

        // Exactly one item ends up checked, and every type is reset to 0, so choosing a plain
        // entry closes any open panel.
        for (i in data.indices) {
            data[i].isChecked = i == pos
            data[i].type = 0
        }
        notifyDataSetChanged()
    }

    /**
     * Toggles the item at pos and closes every other item. Example: setPosType(1, 3) on an
     * unchecked item 1 checks it and opens the quality panel. Calling it again unchecks item 1 and
     * sets its type back to 0.
     */
    fun setPosType(pos: Int, type: Int) {
        for (i in data.indices) {
            val bean = data[i]
            if (i == pos) {
                bean.isChecked = !bean.isChecked
                if (bean.isChecked) {
                    bean.type = type
                } else {
                    bean.type = 0
                }
            } else {
                bean.type = 0
                bean.isChecked = false
            }
        }

        notifyDataSetChanged()
    }

    /**
     * 画质
     */
    private fun setPictrueQui(select: Int, msgRes: Int) {
        // Code 4 also sets the auto-quality flag to true, and any other code sets it to false. The
        // listener then receives the bitrate read back from SPController after the save, and a
        // short toast shows msgRes.
        SPController.getInstance().quality = select
        SPController.getInstance().setBooleanValue("key_is_auto_quality", select == 4)
        mOnSettingMenuListener?.onClickedPictureQuality(SPController.getInstance().bitrate)
        Toast.makeText(mContext, msgRes, Toast.LENGTH_SHORT).show()
    }
}
