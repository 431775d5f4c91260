/*
 * Full-screen popup that lists how the account's play time is made up, filling a DurationAdapter
 * with rows built from an AccountDuration. setData must run before show, because show does nothing
 * while the adapter has no rows. setData returns the popup so the two calls can be chained.
 * Tapping the main layout or the close icon dismisses it.
 */
package com.quariza.cloudgames.community.activity.sub

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.AccountDuration
import com.quariza.cloudgames.community.bean.SubDuration

class DurationDescPopupWindow(val mContext: Context) : PopupWindow(mContext) {
    val mAdapter = DurationAdapter()
    init {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.window_duration_desc, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        //实现点击pop框外部消失的功能
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    private fun Long.getHM(): String = "${this / 60}h${this % 60}m"

    /**
     * Parses the string with TimeUtils' default pattern and divides the remaining milliseconds by
     * one day with integer division, so an expiry 2.5 days ahead reads 2 days. A null string gives
     * an empty result.
     */
    private fun String?.getDays(): String {
        if (this != null){
            val expire_time = TimeUtils.string2Millis(this)
            val time = "（<font color='#FFE600'>Expires in ${(expire_time- System.currentTimeMillis()) / (1000*60*60*24)} days</font>）"
            return time
        }
        return ""
    }

    fun setData(accDuration: AccountDuration): DurationDescPopupWindow {
        val subDuration = accDuration.subscription_duration
        val keyndura = arrayListOf<SubDuration>()
        // The recharge row always comes first, which is why DurationAdapter labels row 0 as never
        // expiring. It also means the list always holds at least one row.
        keyndura.add(0, SubDuration(accDuration.duration, title = "Recharge"))
        if (subDuration.duration > 0) {
            keyndura.add(1, SubDuration(subDuration.duration,subDuration.expire_time,"Subscription"))
        }
        val activity_duration = accDuration.activity_durations
        if (null != activity_duration && activity_duration.size > 0){
            // Retitles every activity row in place, then appends them after the recharge and
            // subscription rows.
            activity_duration.map { it.title = "Event Reward" }
            keyndura.addAll(activity_duration)
        }

        if (keyndura.size > 0){
            mAdapter.setData(keyndura)
            contentView.findViewById<RecyclerView>(R.id.duration_desc_rv).adapter = mAdapter

            contentView.findViewById<RelativeLayout>(R.id.rl_main).setOnClickListener {
                dismiss()
            }
            contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener{
                dismiss()
            }
            // This listener makes the content panel consume its own taps, so only rl_main and
            // iv_close dismiss the popup.
            contentView.findViewById<ConstraintLayout>(R.id.cr_content).setOnClickListener{
                //do nothing
            }
        }
        return this
    }

    fun show(anchorView: View) {
        if (mAdapter.dataList.isEmpty()){
            return
        }
        // Shows the popup at the bottom, centred horizontally, with no offset within anchorView's
        // window.
        showAtLocation(anchorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }
}
