/*
 * Binds each ServerBean to a row of the server list and keeps at most one row marked as the
 * default. Rows render in three ways. A status-1 server with a positive delay shows its delay
 * band, its queue band and, if it is the default, a checkmark. A status-1 server with no positive
 * delay shows an unreachable message, and a status-2 server shows a maintenance message.
 * setSelectedPosition changes is_default_server on the backing objects, which the activity also
 * reads and updates, and redraws only the rows that changed.
 */
package com.quariza.cloudgames.community.activity.server

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lornelia.dlbaselib.recyclerview.QuickAdapter
import com.lornelia.dlbaselib.recyclerview.QuickViewHolder
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.ServerBean

class ServerSelectionAdapter(data: ArrayList<ServerBean>) :
    QuickAdapter<ServerBean>(R.layout.item_server_selection, data) {

    /**
     * Does nothing if the row is already the default. Otherwise it clears the first default row it
     * finds, if any, then marks the new one. For example, with the default at 2, selecting 4 sets
     * row 2 to false and redraws it, then sets row 4 to true and redraws it.
     */
    fun setSelectedPosition(position: Int) {
        if (data[position].is_default_server){
            return
        }
       val previousSelectedPosition =  data.indexOfFirst { it.is_default_server }
        if (previousSelectedPosition!=-1){
            data[previousSelectedPosition].is_default_server=false
            notifyItemChanged(previousSelectedPosition)
        }
        data[position].is_default_server=true
        notifyItemChanged(position)

    }

    override fun convert(helper: QuickViewHolder?, item: ServerBean?) {
        // If the holder or the item is null, the row is left unchanged.
        helper ?: return
        item ?: return

        val crBg = helper.findView(R.id.cr_bg) as ConstraintLayout
        val tvServerName = (helper.findView(R.id.tv_server_name) as TextView)
        val tvPing = (helper.findView(R.id.tv_ping) as TextView)
        val frPing = (helper.findView(R.id.fr_ping) as FrameLayout)
        val tvQueueStatus = (helper.findView(R.id.tv_status) as TextView)
        val tvErrorMessage = (helper.findView(R.id.tv_error_message) as TextView)
        val ivCheck = (helper.findView(R.id.iv_check) as ImageView)

        tvServerName.text = item.display_name
        println("ttttttS1--"+tvServerName.text+"-----vis:"+tvServerName.visibility)

        // For status values other than 1 and 2, only the name is bound.
        when(item.status){
            1->{
                val ping = item._dealy()
                // A delay of 0 or less is shown as unreachable, with the error background and a
                // grey name.
                if (ping <= 0) {
                    tvQueueStatus.visibility = View.GONE
                    frPing.visibility = View.GONE
                    tvErrorMessage.visibility = View.VISIBLE
                    tvErrorMessage.setText(R.string.server_unreachable)
                    ivCheck.visibility = View.GONE
                    crBg.setBackgroundResource(R.drawable.item_server_selection_checked_bg_error)
                    tvServerName.setTextColor(tvServerName.context.getColor(R.color.cl_b8))
                    tvErrorMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        tvErrorMessage.context.getDrawable(R.mipmap.icon_unreachable),
                        null, null, null
                    )
                }else{
                    tvServerName.setTextColor(tvServerName.context.getColor(R.color.white))
                    // In this branch the checkmark and background follow is_default_server, which
                    // setSelectedPosition keeps unique.
                    if (item.is_default_server){
                        ivCheck.visibility=View.VISIBLE
                        crBg.setBackgroundResource(R.drawable.item_server_selection_checked_bg)
                    }else{
                        ivCheck.visibility=View.GONE
                        crBg.setBackgroundResource(R.drawable.item_server_selection_unchecked_bg)
                    }

                    // Recycled rows may have come from an error row, so the status and ping views
                    // are shown again and the error line is hidden.
                    tvQueueStatus.visibility = View.VISIBLE
                    frPing.visibility = View.VISIBLE
                    tvErrorMessage.visibility = View.GONE
                    getStatusText(item.queueing_count,tvQueueStatus)
                    getSignalIcon(ping,tvPing)
                }

            }
            2 -> {
                tvQueueStatus.visibility = View.GONE
                frPing.visibility = View.GONE
                tvErrorMessage.visibility = View.VISIBLE
                tvErrorMessage.setText(R.string.server_maintenance)
                ivCheck.visibility = View.GONE
                crBg.setBackgroundResource(R.drawable.item_server_selection_checked_bg_error)
                tvServerName.setTextColor(tvServerName.context.getColor(R.color.cl_b8))
                tvErrorMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    tvErrorMessage.context.getDrawable(R.mipmap.icon_maintenance),
                    null, null, null
                )
            }
        }
        println("ttttttS2--"+tvServerName.text+"-----vis:"+tvServerName.visibility)

    }

    /**
     * Maps the delay to a band: 1–29 is optimal, 30–69 fast and 70–119 moderate, each shown with
     * the number. Anything else, including 0 or less, shows the slow text with no number. For
     * example, 45 gives the fast text with 45 and the good icon. The 70 boundary matches the
     * activity's latency warning.
     */
    private fun getSignalIcon(ping: Int, tvPing: TextView) {
        when (ping) {
            in 1..29 -> {
                tvPing.text = tvPing.context.getString(R.string.ping_optimal, ping)
                tvPing.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    tvPing.context.getDrawable(R.mipmap.ic_signal_excellent),
                    null, null, null
                )
            }
            in 30..69 -> {
                tvPing.text = tvPing.context.getString(R.string.ping_fast, ping)
                tvPing.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    tvPing.context.getDrawable(R.mipmap.ic_signal_good),
                    null, null, null
                )
            }
            in 70..119 -> {
                tvPing.text = tvPing.context.getString(R.string.ping_moderate, ping)
                tvPing.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    tvPing.context.getDrawable(R.mipmap.ic_signal_fair),
                    null, null, null
                )
            }
            else -> {
                tvPing.setText(R.string.ping_slow)
                tvPing.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    tvPing.context.getDrawable(R.mipmap.ic_signal_poor),
                    null, null, null
                )
            }
        }
    }

    /**
     * Maps the queue size to a band: 0–9 is short, 10–29 moderate and 30–59 long. Anything else,
     * including negative counts, is crowded. The 30 boundary matches the activity's queue warning.
     */
    private fun getStatusText(queueNumber: Int, tvQueueStatus: TextView) {
        when (queueNumber) {
            in 0..9 -> {
                tvQueueStatus.setText(R.string.queue_short)
                tvQueueStatus.setTextColor(tvQueueStatus.context.getResources().getColor(R.color.cl_00B90A))
            }
            in 10..29 -> {
                tvQueueStatus.setText(R.string.queue_moderate)
                tvQueueStatus.setTextColor(tvQueueStatus.context.getResources().getColor(R.color.cl_FFE600))
            }
            in 30..59 -> {
                tvQueueStatus.setText(R.string.queue_long)
                tvQueueStatus.setTextColor(tvQueueStatus.context.getResources().getColor(R.color.cl_ff8c00))
            }
            else -> {
                tvQueueStatus.setText(R.string.queue_crowded)
                tvQueueStatus.setTextColor(tvQueueStatus.context.getResources().getColor(R.color.cl_ff2323))
            }
        }

    }
}
