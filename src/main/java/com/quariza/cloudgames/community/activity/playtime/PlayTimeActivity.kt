/*
 * Shows a user's total play time and a per-game play time list. The user id arrives as an intent
 * extra set by launch and is read in initView. initView then shows the shared loading dialog
 * (ComponentHolder) and asks NetWorkUtils.playTime for that user. The callback writes the total into the header as
 * styled HTML built by convertMinutes. It shows the game list when there are entries, or the
 * no-data view when there are none.
 */
package com.quariza.cloudgames.community.activity.playtime

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.core.network.callback.IView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.utils.MyHtmlTagHandler
import app.support.ComponentHolder

class PlayTimeActivity : BaseActivity<IPresenter<IView>>() {

    var mTvTotal: TextView? = null
    var mRv: RecyclerView? = null
    var mTvNoData: TextView? = null
    /**
     * Empty string when the "userId" extra is missing; it is still passed to
     * NetWorkUtils.playTime.
     */
    var mUserId: String = ""

    override fun getLayoutId() = R.layout.activity_playtime

    override fun initView() {
        mUserId = intent.getStringExtra("userId") ?: ""
        mTvTotal = findViewById(R.id.tv_total_value)
        mRv = findViewById(R.id.rv_games)
        mTvNoData = findViewById(R.id.tv_nodata)
        // Lazily create the shared instance before using it
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        val holder = ComponentHolder.instance as ComponentHolder
        holder.notifyForegroundState(this)
        // A null bean or null total gives a total of 0, shown as "0 min", and falls into the
        // no-data branch below.
        NetWorkUtils.playTime(mUserId) { bean ->
            mTvTotal?.let { tvTotal ->
                val lastHours = convertMinutes(bean?.total_playtime?.toInt() ?: 0)
                tvTotal.text =
                    Html.fromHtml(lastHours, null, MyHtmlTagHandler("myfont"))
            }
            // The list and the placeholder are always toggled together, so exactly one of them is
            // visible.
            if ((bean?.data?.size ?: 0) > 0) {
                mTvNoData?.visibility = View.GONE
                mRv?.visibility = View.VISIBLE
                mRv?.adapter = PlayTimeAdapter(bean?.data)
            } else {
                mTvNoData?.visibility = View.VISIBLE
                mRv?.visibility = View.GONE
            }
        }
    }

    /**
     * Totals under 60 (zero and negative values included) are shown in minutes. Larger totals are
     * rounded up to whole hours, e.g. 61 gives (61+59)/60 = 2 h and 120 gives 2 h.
     */
    fun convertMinutes(minutes: Int): String {
        return if (minutes < 60) {
            "<b><myfont color=#ffffff size=22px;> $minutes</myfont></b> min"
        } else {
            val hours = (minutes + 59) / 60
            "<b><myfont color=#ffffff size=22px;> $hours</myfont></b> h"
        }
    }

    companion object {
        @JvmStatic
        fun launch(mContext: Context, userId: String) {
            Intent(mContext, PlayTimeActivity::class.java).apply {
                // The key must match the "userId" extra read in initView.
                putExtra("userId", userId)
            }.also {
                mContext.startActivity(it)
            }
        }
    }
}
