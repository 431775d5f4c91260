/*
 * Binds HomeItemInfo entries into promotion cards whose look depends on the position modulo 3. The
 * card at 0, 3, 6 and so on is made taller and shows a blur strip and a publish time. The card
 * right after it can show a discount badge. Every bind loads the image through Contact.splicing
 * and Glide, joins the game's tags into a description, formats updated_at with convertTime, and
 * wires a click that redirects and then logs. mContext is captured in onCreateViewHolder, so it is
 * set before any bind uses it.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.screen.UiUtils
import com.bumptech.glide.Glide
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.ActivityLog
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.bean.HomeItemInfo
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.URLUtil
import com.quariza.cloudgames.community.utils.ViewExtension.convertTime
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.weiget.blurview.RealtimeBlurView

class PromotionAdapter(list: List<HomeItemInfo>) :
	RecyclerView.Adapter<PromotionAdapter.MyHolder>() {
	private var mData: List<HomeItemInfo> = list
	private lateinit var mContext: Context

	var modelName: String = ""

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int,
	): MyHolder {
		mContext = parent.context
		val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_home_promotion, parent, false)
		return MyHolder(inflate)
	}

	override fun getItemCount(): Int = mData.size

	@SuppressLint("SetTextI18n")
	override fun onBindViewHolder(
		holder: MyHolder,
		position: Int,
	) {
		// For positions 0, 3, 6 and so on, the card is made taller, the curtain is set to 56dp
		// with its background cleared, and the time and blur views are shown. Other positions
		// restore these views to their inflated state.
		when (position % 3) {
			0 -> {
				var lp = holder.itemView.layoutParams
				// This multiplies the inflated height of the card, so a 100px card becomes 200px.
				lp.height = if (holder.baseHeight > 0) holder.baseHeight * 2 else holder.baseHeight
				holder.itemView.layoutParams = lp

				lp = holder.llCurtain.layoutParams
				lp.height = UiUtils.dpToPxInt(56)
				holder.llCurtain.layoutParams = lp

				holder.llCurtain.setBackgroundResource(0)

				holder.tvTime.visibility = View.VISIBLE
				holder.realBlur.visibility = View.VISIBLE
			}

			else -> {
				var lp = holder.itemView.layoutParams
				lp.height = holder.baseHeight
				holder.itemView.layoutParams = lp

				lp = holder.llCurtain.layoutParams
				lp.height = holder.baseCurtainHeight
				holder.llCurtain.layoutParams = lp

				holder.llCurtain.background = holder.baseCurtainBackground

				holder.tvTime.visibility = holder.baseTimeVisibility
				holder.realBlur.visibility = holder.baseBlurVisibility
			}
		}
		val info = mData[position]
		val url = Contact.splicing(info.display_image)
		Glide
			.with(mContext)
			.load(url)
			.into(holder.gameAvatar)
		holder.tvTitle.text = info.name
		// Each tag is followed by one space, so tags [a, b] give "a b " with a trailing space. A
		// null game, language extension or tag list leaves the description empty.
		var des = ""
		info.game?.game_language_ext?.tags?.forEach {
			des += "$it "
		}
		holder.tvDes.text = des

		// Because game is optional, updated_at can be null here. That nullable value is handed to
		// convertTime, and the result fills the publish_time_format string.
		val releaseTime = info.game?.updated_at
		holder.tvTime.text = holder.tvTime.context.getString(
			R.string.publish_time_format,
			releaseTime.convertTime(),
		)

		// The badge shows only on positions 1, 4, 7 and so on when the discount is positive; for
		// example, a discount of 30 shows "30%". All other cards use GONE, so the badge takes no
		// space.
		if ((position % 3 == 1) && (info.discount > 0)) {
			holder.tvScore.text = info.discount.toString() + "%"
			holder.tvScore.visibility = View.VISIBLE
		} else {
			holder.tvScore.visibility = View.GONE
		}
		// A redirect_type of 1 opens the service info screen for the game's id, with 0 as the
		// fallback. A value of 2 opens redirect_url. The tap is logged under modelName in every
		// case.
		holder.itemView.onClick {
			if (info.redirect_type == 1) {
				ServiceInfoActivity.launch(mContext, info.game?.id ?: 0)
			} else if (info.redirect_type == 2) {
				URLUtil.openUrl(info.redirect_url ?: "", info.name ?: "")
			}
			ActivityLog.modelClick(modelName, info.game?.game_name ?: "")
		}
	}

	inner class MyHolder(
		itemView: View,
	) : RecyclerView.ViewHolder(itemView) {
		var gameAvatar: ImageView = itemView.findViewById(R.id.iv_avatar_p)
		var tvTitle: TextView = itemView.findViewById(R.id.tv_p_title)
		var tvDes: TextView = itemView.findViewById(R.id.tv_p_des)
		var tvScore: TextView = itemView.findViewById(R.id.tv_score)
		var llCurtain: RelativeLayout = itemView.findViewById(R.id.rl_curtain)
		var realBlur: RealtimeBlurView = itemView.findViewById(R.id.real_blur)
		var tvTime: TextView = itemView.findViewById(R.id.tv_time)
		val baseHeight: Int = itemView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
		val baseCurtainHeight: Int = llCurtain.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
		val baseCurtainBackground = llCurtain.background
		val baseTimeVisibility: Int = tvTime.visibility
		val baseBlurVisibility: Int = realBlur.visibility
	}
}
