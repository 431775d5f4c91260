/*
 * Shows a bottom sheet that sums up the last played session and suggests other games. showDlg
 * reads a stored order id and fetches its usage record. Only when both the order and the account
 * come back does it show the dialog, fill the session fields, and start two more requests: one for
 * an ad config and one for a recommendation list. showDlg fills the views that initView binds.
 * initView also builds a footer that opens the main screen and wires the top-up button. Every
 * dismissal passes the played duration to RateInStoreDialog.
 */
package com.quariza.cloudgames.community.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAdView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.serviceinfo.RecommendGameAdapter
import com.quariza.cloudgames.community.activity.transaction.TransactionActivity
import com.quariza.cloudgames.community.bean.AccountDuration
import com.quariza.cloudgames.community.bean.RecommendGameListBean
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.fragment.MainActivity
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.queueutil.Order
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils
import com.luck.picture.lib.utils.DensityUtil
import app.bus.BusHolder
import dialog2.BaseDialog
import java.util.Locale

//推荐游戏
class RecommendGameDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_recommend_game) {
    private val rateLogTag = "RateInStoreFlow"
    var mRv: RecyclerView? = null
    var mTvGameName: TextView? = null
    var mTvTopUp: TextView? = null
    var mTvPlayTime: TextView? = null
    var mTvServer: TextView? = null
    var mTvRemaTime: TextView? = null
    var mFootView: View? = null


    override fun initView(window: Window) {
        // The sheet is full width and 20dp shorter than the screen, and it is anchored to the
        // bottom, so a strip of the screen stays visible above it.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenHeight(context) - DensityUtil.dip2px(context, 20f)
        )
        window.setGravity(Gravity.BOTTOM)
        mTvGameName = findViewById(R.id.recommend_game_tv_gamename)
        mTvPlayTime = findViewById(R.id.recommend_game_tv_playtime)
        mTvRemaTime = findViewById(R.id.recommend_game_tv_remaining_time)
        mTvServer = findViewById(R.id.recommend_game_tv_userdserver)
        mTvTopUp = findViewById(R.id.recommend_game_tv_topup)
        mRv = findViewById(R.id.recommented_game_rv_list)
        // The footer takes its layout params from mRv but is not attached here; the adapter adds
        // it as the list footer once recommendations arrive.
        mFootView = LayoutInflater.from(mContext)
            .inflate(R.layout.recommendgamedialog_footview, mRv, false)
        val footTv = mFootView?.findViewById<TextView>(R.id.recommendgame_footview_tv)
        footTv?.setOnClickListener {
            // The main screen is opened from the most recent tracked activity, with page_index 1
            // in its bundle.
            val lastActivity = ActivityMgr.INST.lastActivity
            val bun = Bundle()
            bun.putInt("page_index", 1)
            MainActivity.launch(lastActivity, bun)
            dismiss()
        }

        mTvTopUp?.setOnClickListener {
            TransactionActivity.launch(context,false,0,1)
            dismiss()

        }
    }

    @JvmOverloads
    fun convertMinutesToHHmm(totalMinutes: Int, limit24Hours: Boolean = false): String {
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60

        val displayHours = if (limit24Hours) {
            hours % 24
        } else {
            hours
        }

        return String.format(Locale.getDefault(), "%02d:%02d", displayHours, minutes)
    }

    @SuppressLint("SetTextI18n")
    fun showDlg() {
        BusHolder.BUS.post(4660)
      // With no stored order id nothing is requested and the dialog never shows.
      val orderId = SPUtilsUser.getUser("orderId_game", "").toString()
        if (orderId.isEmpty()) return
        NetWorkUtils.getUseRecord(orderId) {
            // Either part missing ends the callback before show(), so order and account are set
            // from here on.
            val order: Order = it?.order ?: return@getUseRecord
            val account: AccountDuration = it.account ?: return@getUseRecord
            // The listener is set before show(), so the footer, top-up or any other dismissal
            // hands order.duration to the rating check.
            setOnDismissListener {
                RateInStoreDialog.showIfEligible(
                    context = mContext ?: context,
                    orderDurationMinutes = order.duration
                )
            }
            show()
            val isShowing = isShowing
            NetWorkUtils.getAd("recommend") {
                val id = findViewById<NativeAdView>(R.id.recommented_game_rv_ad)
                // A missing or empty advert_id hides the ad container. Otherwise a native ad is
                // loaded into it through the last tracked activity.
                if(it?.config?.advert_id.isNullOrEmpty()){
                    id.visibility =View.GONE
                }else{
                    id.visibility =View.VISIBLE
                    val activity = ActivityMgr.INST.lastActivity
                    val advertId= it?.config?.advert_id?:""
                    GoogleAdUtils.loadNativeAd(activity, id, advertId)
                }
            }
            mTvGameName?.text = order.game.game_name
            mTvPlayTime?.text = convertMinutesToHHmm(order.duration)
            mTvServer?.text = order.idc.display_name
            mTvRemaTime?.let { tv ->
                val hours = account.remaining_duration / 60
                val minutes = account.remaining_duration % 60
                tv.text = "${hours}H ${minutes}M"
            }

            // A null or empty result leaves the list without an adapter. With more than 4 games,
            // the first 4 go to a type 1 row and the rest to a type 2 row (6 gives 4 + 2). With 4
            // or fewer, only the first goes to type 1 and any others to type 2 (3 gives 1 + 2, 1
            // gives a single type 1 row).
            NetWorkUtils.getGameRecommend(order.game.id.toString()) {
                if (it.isNullOrEmpty()) return@getGameRecommend
                val rvList = ArrayList<RecommendGameListBean?>()
                if (it.size > 4) {
                    val firstLineList = it.take(4)
                    rvList.add(RecommendGameListBean(1, firstLineList.toMutableList()))
                    val secLineList = it.subList(4, it.size)
                    rvList.add(RecommendGameListBean(2, secLineList.toMutableList()))
                } else {
                    val firstLineList = it.take(1)
                    rvList.add(RecommendGameListBean(1, firstLineList.toMutableList()))
                    if (it.size > 1) {
                        val secLineList = it.subList(firstLineList.size, it.size)
                        rvList.add(RecommendGameListBean(2, secLineList.toMutableList()))
                    }
                }
                mRv?.let {
                    // Each response builds a new adapter with the footer attached, which replaces
                    // any earlier one.
                    val adapter = RecommendGameAdapter(this)
                    adapter.setNewData(rvList)
                    adapter.setFooterView(mFootView)
                    it.adapter = adapter
                }
            }
        }


    }
}
