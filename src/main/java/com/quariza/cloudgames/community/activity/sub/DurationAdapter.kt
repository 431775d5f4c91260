/*
 * Binds one row per SubDuration, showing its title, its duration in hours and minutes, and an
 * expiry label. The label is "never" for the first row; for any other row it is the remaining time
 * in its largest whole unit.
 */
package com.quariza.cloudgames.community.activity.sub

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.SubDuration

class DurationAdapter : BaseAdapter<SubDuration>() {
    /**
     * Treats the value as minutes, so 125 becomes "2h5m".
     */
    private fun Long.getHM(): String = "${this / 60}h${this % 60}m"
    /**
     * Shows only the largest non-zero unit: 90000 seconds gives 1 day, 7200 gives 2 hours and 59
     * gives 0 minutes. Hours and minutes are drawn in red, while days keep the current text color.
     */
    private fun TextView.getDays(seconds: Long = 0) {
        val days = seconds / 86400
        val hours = (seconds % 86400) / 3600
        val minutes = (seconds % 3600) / 60
        if (days > 0) {
            text = context.getString(R.string.days_format, days)
        } else {
            if (hours > 0) {
                text = context.getString(R.string.hours_format, hours)
                setTextColor(Color.parseColor("#FF3535"))
            } else {
                text = context.getString(R.string.minutes_format, minutes)
                setTextColor(Color.parseColor("#FF3535"))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_duration_desc
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, position: Int, data: SubDuration) {
        holder.setText(R.id.duration_desc_tv_title, data.title)
        holder.setText(R.id.duration_desc_tv_duration, data.duration.getHM())
        val textView = holder.containerView.findViewById<TextView>(R.id.duration_desc_tv_date)
        val defaultColors = textView.getTag(R.id.duration_desc_tv_date) as? ColorStateList
            ?: textView.textColors.also { textView.setTag(R.id.duration_desc_tv_date, it) }
        textView.setTextColor(defaultColors)
        // Row 0 is always labelled never, whatever its expire_time holds.
        if (position == 0) {
            textView.setText(R.string.never)
        } else {
            textView.getDays(data.expire_time)
        }
    }
}
