/*
 * Binds one queue entry onto a list item: PictureAdapter gives BaseAdapter the item_picture
 * layout, and setData reads the Picture at the position from dataList. Views are sized from the
 * screen's short side in 1/75 units. The entry's flags then set the scale, wave visibility and
 * queue number. The list size and the position choose between priority and standard styling.
 * ViewHolder supplies the views that setData writes.
 */
package com.quariza.cloudgames.community.picturegallery

import android.view.View
import android.widget.RelativeLayout
import com.core.lib.utils.SPUtils
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.floatview.dialog.BaseUi
import com.quariza.cloudgames.community.utils.ToolJ
import app.screen.UiUtils

class PictureAdapter @JvmOverloads constructor(var isScale: Boolean = true) :
    BaseAdapter<Picture?>() {

    companion object {
        private const val TAG = "PictureAdapter"
    }

    override fun getId(): Int {
        return R.layout.item_picture
    }

    override fun setData(holder: ViewHolder, pos: Int) {
        // A null entry or holder skips every step, so the view keeps whatever its previous binding
        // set.
        if (dataList!![pos] != null && holder != null) {
            val picture: Picture? = dataList!![pos]

            //设置排队图标和进度的大小
            val layoutParamsItem =
                RelativeLayout.LayoutParams(UiUtils.getScreenShortSide() / 75 * 40, UiUtils.getScreenShortSide() / 75 * 40)
            // Integer division runs before multiplying. With a short side of 1080 px, 1080/75 =
            // 14, so queue_rl becomes 560 px square, the waves 420, and the number background, iv
            // and queue_text 392. The two queue images get 392 minus 15 dp.
            holder.queue_rl.setLayoutParams(layoutParamsItem)
            val layoutParamsWave = holder.iv_wave.layoutParams
            if (layoutParamsWave != null) {
                layoutParamsWave.height = UiUtils.getScreenShortSide() / 75 * 30
            }
            if (layoutParamsWave != null) {
                layoutParamsWave.width = UiUtils.getScreenShortSide() / 75 * 30
            }
            holder.iv_wave.layoutParams = layoutParamsWave
            holder.iv_wave_1.layoutParams = layoutParamsWave
            // All three wave views get the same params object, so they always share one size.
            holder.iv_wave_2.layoutParams = layoutParamsWave

            val layoutParamsWaves = holder.mQueueNumBg.layoutParams
            if (layoutParamsWaves != null) {
                layoutParamsWaves.height = UiUtils.getScreenShortSide() / 75 * 28
            }
            if (layoutParamsWaves != null) {
                layoutParamsWaves.width = UiUtils.getScreenShortSide() / 75 * 28
            }
            holder.mQueueNumBg.layoutParams = layoutParamsWaves


            val layoutParams = holder.queue_img.layoutParams
            if (layoutParams != null) {
                layoutParams.height = UiUtils.getScreenShortSide() / 75 * 28 - UiUtils.dpToPxInt(15)
            }
            if (layoutParams != null) {
                layoutParams.width = UiUtils.getScreenShortSide() / 75 * 28 - UiUtils.dpToPxInt(15)
            }
            holder.queue_img.layoutParams = layoutParams

            val layoutParamsBg = holder.queue_img_bg.layoutParams
            if (layoutParamsBg != null) {
                layoutParamsBg.height = UiUtils.getScreenShortSide() / 75 * 28 - UiUtils.dpToPxInt(15)
            }
            if (layoutParamsBg != null) {
                layoutParamsBg.width = UiUtils.getScreenShortSide() / 75 * 28 - UiUtils.dpToPxInt(15)
            }
            holder.queue_img_bg.layoutParams = layoutParamsBg

            val layoutParamsBgBg = holder.iv.layoutParams
            if (layoutParamsBgBg != null) {
                layoutParamsBgBg.height = UiUtils.getScreenShortSide() / 75 * 28
            }
            if (layoutParamsBgBg != null) {
                layoutParamsBgBg.width = UiUtils.getScreenShortSide() / 75 * 28
            }
            holder.iv.layoutParams = layoutParamsBgBg

            val layoutParamsFontBg = holder.queue_text.layoutParams
            if (layoutParamsFontBg != null) {
                layoutParamsFontBg.height = UiUtils.getScreenShortSide() / 75 * 28
            }
            if (layoutParamsFontBg != null) {
                layoutParamsFontBg.width = UiUtils.getScreenShortSide() / 75 * 28
            }
            holder.queue_text.layoutParams = layoutParamsFontBg

            val baseUi = BaseUi()
            // The stored queue icon goes, with queue_img and its context, to BaseUi.threadTo; a
            // new BaseUi is built on every bind.
            baseUi.threadTo(
                holder.queue_img.context,
                holder.queue_img,
                SPUtils.getQueueIcon().toString()
            )

            // With isScale on, an animated entry is scaled to 1 and the others to 0.8; with it
            // off, no scale is applied here.
            if (isScale) {
                if (picture != null && picture.isLoadAnim) {
                    ToolJ.sacleAnim(holder.itemView, 1f)
                } else {
                    ToolJ.sacleAnim(holder.itemView, 0.8f)
                }
            }
            // A null picture shows 0, and any negative number shows 1, e.g. -3 is displayed as 1.
            var queueInt = picture?.queueNum ?: 0
            if (queueInt < 0) queueInt = 1
            holder.number.text = queueInt.toString()

            // Only animated entries call setAnim with isVip; the others hide their waves with
            // INVISIBLE, so the layout keeps their space.
            if (picture != null && picture.isLoadAnim) {
                setAnim(holder, picture.isVip)
                holder.iv_wave.visibility = View.VISIBLE
                holder.iv_wave_1.visibility = View.VISIBLE
                holder.iv_wave_2.visibility = View.VISIBLE
            } else {
                holder.iv_wave.visibility = View.INVISIBLE
                holder.iv_wave_1.visibility = View.INVISIBLE
                holder.iv_wave_2.visibility = View.INVISIBLE
            }

            // Elvis binds tighter than <=, so with three entries position 0 gets standard styling
            // and positions 1 and 2 get priority styling with queue_c shown. A single entry gets
            // priority styling with queue_img_bg shown instead.
            if (pos != 0 || dataList?.size ?: 0 <= 1) {
                holder.queue_tv.setText(R.string.priority_queue)
                if (dataList?.size ?: 0 > 1) {
                    holder.queue_c.visibility = View.VISIBLE
                    holder.queue_img_bg.visibility = View.GONE
                } else {
                    holder.queue_c.visibility = View.GONE
                    holder.queue_img_bg.visibility = View.VISIBLE
                }

                holder.iv_lian.setImageResource(R.mipmap.icon_queue_vip_lian)
                holder.iv.setBackgroundResource(R.drawable.float_bound_border)
                holder.iv_wave.setImageResource(R.drawable.shape_queue_view)
                holder.iv_wave_1.setImageResource(R.drawable.shape_queue_view)
                holder.iv_wave_2.setImageResource(R.drawable.shape_queue_view)
            } else {
                holder.queue_tv.setText(R.string.standard_queue)
                holder.queue_c.visibility = View.GONE
                holder.queue_img_bg.visibility = View.GONE
                holder.iv_lian.setImageResource(R.mipmap.icon_queue_vip_lian_white)
                holder.iv.setBackgroundResource(R.drawable.float_bound_border_white)
                holder.iv_wave.setImageResource(R.drawable.shape_queue_view_whtie)
                holder.iv_wave_1.setImageResource(R.drawable.shape_queue_view_whtie)
                holder.iv_wave_2.setImageResource(R.drawable.shape_queue_view_whtie)
            }
        }
    }
}
