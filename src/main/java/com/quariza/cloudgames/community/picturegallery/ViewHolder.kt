/*
 * Holds the views of one list item, looked up once when the holder is created.
 * PictureAdapter.setData can then size, fill and style them on each bind without searching the
 * view tree again.
 */
package com.quariza.cloudgames.community.picturegallery

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.multilanguage.FontAdaptionTextView
import com.quariza.cloudgames.community.weiget.system.RoundImageView

/**
 * itemView must come from a layout that contains every id looked up below, because the fields are
 * non-null and a missing view makes construction fail.
 */
class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var queue_img_bg: ImageView
    var mQueueNumBg: RelativeLayout
    var iv_lian: ImageView
    var queue_rl: RelativeLayout
    var iv: ImageView
    var queue_img: RoundImageView
    var queue_c: ImageView
    var iv_wave: ImageView
    var iv_wave_1: ImageView
    var iv_wave_2: ImageView
    var queue_tv: FontAdaptionTextView
    var queue_text: RelativeLayout
    var number: TextView

    init {
        queue_img_bg = itemView.findViewById(R.id.queue_img_bg)
        // mQueueNumBg holds the queue_num_rl view, which setData sizes to 28 units of the short
        // side.
        mQueueNumBg = itemView.findViewById(R.id.queue_num_rl)
        iv_lian = itemView.findViewById(R.id.queue_iv_lian)
        queue_rl = itemView.findViewById(R.id.queue_rl)
        iv = itemView.findViewById(R.id.iv)
        queue_img = itemView.findViewById(R.id.queue_img)
        queue_c = itemView.findViewById(R.id.queue_c)
        iv_wave = itemView.findViewById(R.id.iv_wave)
        iv_wave_1 = itemView.findViewById(R.id.iv_wave_1)
        iv_wave_2 = itemView.findViewById(R.id.iv_wave_2)
        queue_tv = itemView.findViewById(R.id.queue_tv)
        queue_text = itemView.findViewById(R.id.queue_text)
        number = itemView.findViewById(R.id.number)
    }
}
