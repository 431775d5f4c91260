/*
 * Binds play time entries to item_game_record rows. Each row shows the game name, an icon loaded
 * through GlideUtil and a time string from formatTime rendered as HTML. Tapping a row opens
 * ServiceInfoActivity for that entry's game_id. The list passed to the constructor is handed to
 * BaseAdapter through setData when the adapter is built.
 */
package com.quariza.cloudgames.community.activity.playtime

import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.DataPlayTime
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension

class PlayTimeAdapter(
    var initialItems: ArrayList<DataPlayTime>? = ArrayList()
) : BaseAdapter<DataPlayTime>() {
    private val TAG = "PlayTimeAdapter"

    init {
        // Runs once at construction, so a later reassignment of initialItems does not reach the adapter's
        // data.
        setData(initialItems)
    }

    override fun getLayoutId() = R.layout.item_game_record

    override fun convert(holder: BaseViewHolder, position: Int, data: DataPlayTime) {
        holder.containerView.apply {
            val iconView: ImageView = findViewById(R.id.img_icon)
            val titleView: TextView = findViewById(R.id.tv_game_title)
            val timeView: TextView = findViewById(R.id.tv_time)

            titleView.text = data.game_name
            // A null playtime is formatted as 0.
            timeView.text = Html.fromHtml(
                formatTime(data.playtime?.toInt() ?: 0)
            )
            GlideUtil.loadImage(iconView.context, data.game_icon, iconView)
            with(ViewExtension) {
                onClick { openServiceInfo(holder, data) }
            }
        }
    }

    private fun openServiceInfo(
        holder: BaseViewHolder,
        data: DataPlayTime
    ) = ServiceInfoActivity.launch(holder.containerView.context, data.game_id)

    /**
     * 格式化时间
     */
    fun formatTime(min: Int): String {
        // Zero or negative input is printed unchanged, e.g. -5 gives "-5 min". Otherwise it is
        // split into hours and remaining minutes, e.g. 125 gives "2 h 5 min" and 45 gives "45
        // min". A full hour still shows "0 min", e.g. 60 gives "1 h 0 min".
        return if (min <= 0) "$min <font color=#979797>min</font>"
        else {
            val hours = min / 60
            val minutes = min % 60
            if (hours > 0) "$hours <font color=#979797>h</font> $minutes <font color=#979797>min</font>"
            else "$minutes <font color=#979797>min</font>"
        }
    }
}
