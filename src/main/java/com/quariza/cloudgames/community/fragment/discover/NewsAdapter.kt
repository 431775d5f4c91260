/*
 * Binds news items into rows that show either a native ad or a news card. An item with a non-empty
 * adId gets its ad view loaded and the card hidden. Any other item shows a cover, title, date with
 * the first game name, and a compact read count, and opens a web page for its id on tap. The date
 * and count text come from convertToDate and formatNumber.
 */
package com.quariza.cloudgames.community.fragment.discover

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.nativead.NativeAdView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.DataB
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils
import com.quariza.cloudgames.community.utils.google.NativeAdSlot

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class NewsAdapter(var type: Int = 0) : BaseAdapter<DataB>() {


    /**
     * Parses an ISO timestamp with milliseconds and a literal Z as UTC, then reformats it as
     * year-month-day in the device's default zone, so the day shown can differ from the UTC day.
     * Null or unparseable input is caught and returns an empty string.
     */
    fun convertToDate(isoDate: String?): String {
        return try {
            // 定义输入的 ISO 8601 格式
            val inputFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }

            // 解析输入的字符串
            val date = inputFormat.parse(isoDate)

            // 定义输出的格式
            val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

            // 格式化为输出格式
            outputFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Values under 1000 are shown as they are. Otherwise, when the tens or units digit is
     * non-zero, 100 is added before dividing by 1000: 1234 gives 1.334, shown as 1.3K. For 2000
     * both digits are zero, so it gives 2.0, shown as 2K.
     */
    fun formatNumber(number: Int): String {
        return if (number < 1000) {
            "$number"
        } else {
            val pointsNum = number % 100 / 10
            val dataNumber = number / 1000.0
            val integerNum = number % 10
            DecimalFormat("#.#").format(
                if ((pointsNum > 0 || integerNum > 0)) ((number + 100) / 1000.0) else dataNumber
            ) + "K"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_news
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: DataB) {
        val item_news_cl = holder.containerView.findViewById<ConstraintLayout>(R.id.item_news_cl)
        val item_news_google_ad = holder.containerView.findViewById<NativeAdView>(R.id.item_news_google_ad)

        // Views are recycled, so visibility is reset at the start of every bind before one of the
        // two layouts is chosen.
        holder.setVisibility(true)
        NativeAdSlot.setVisible(holder.containerView, true)

        if (!data?.adId.isNullOrEmpty()) {
            item_news_google_ad.visibility = View.VISIBLE
            item_news_cl.visibility = View.GONE
            holder.containerView.setOnClickListener(null)
            GoogleAdUtils.loadNativeAd(
                ActivityMgr.INST.lastActivity,
                item_news_google_ad,
                data?.adId ?: "",
                adContainer = holder.containerView
            )

        } else {
            // Before the news card is shown, the native ad slot tied to this recycled ad view is
            // cancelled.
            NativeAdSlot.cancel(item_news_google_ad)

            item_news_google_ad.visibility = View.GONE
            item_news_cl.visibility = View.VISIBLE
            val item_new_tv_name = holder.containerView.findViewById<TextView>(R.id.item_new_tv_name)
            val item_new_tv_date = holder.containerView.findViewById<TextView>(R.id.item_new_tv_date)
            val item_new_tv_eye = holder.containerView.findViewById<TextView>(R.id.item_new_tv_eye)
            val item_news_iv = holder.containerView.findViewById<ImageView>(R.id.item_news_iv)


            GlideUtil.loadImage(item_news_iv.context, data?.cover ?: "", item_news_iv)
            item_new_tv_name.text = data?.title
            // The first game's name is appended after a middle dot only when the games list is
            // non-empty.
            item_new_tv_date.text = (convertToDate(data.created_at)) + if ((data?.games?.size
                    ?: 0 ) > 0) (" \u00B7 " + (data?.games?.get(0)?.game_name
                ?: "")) else ""
            item_new_tv_eye.text = formatNumber(data?.read_num ?: 0)


            // The URL starts with the prefix returned by Contact.isH5Env() and passes the item id,
            // with gameId fixed at 0.
            holder.containerView.setOnClickListener {
                WebViewActivity.launch(
                    holder.containerView.context,
                    "${Contact.isH5Env()}discover/detail?id=${data.id}&gameId=0&linkSource=h5",
                    ""
                )
            }
        }


    }
}
