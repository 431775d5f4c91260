/*
 * Binds a list of HomeItemInfo entries into cells that show an image and a name. Each image is
 * loaded with Glide after passing display_image through Contact.splicing, and taps are routed by
 * redirect_type. onCreateViewHolder stores the parent's Context in mContext, which
 * onBindViewHolder later uses for Glide and for launching screens, so binding relies on a holder
 * having been created first. When the adapter is attached it adds at most one spacing decoration
 * to the RecyclerView.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import com.quariza.cloudgames.community.utils.ViewExtension.onClick

class PopularAdapter(list: List<HomeItemInfo>) :
	RecyclerView.Adapter<PopularAdapter.MyHolder>() {
	private var mData: List<HomeItemInfo> = list
	private lateinit var mContext: Context

	/**
	 * Section label passed to ActivityLog.modelClick on every tap; it stays empty unless the owner
	 * assigns it before clicks happen.
	 */
	var modelName: String = ""

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int,
	): MyHolder {
		mContext = parent.context
		val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_home_popular, parent, false)
		return MyHolder(inflate)
	}

	override fun getItemCount(): Int = mData.size

	override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)
		// The decoration is added only when the RecyclerView has no decorations at all, so
		// attaching again does not stack the gaps twice.
		if (recyclerView.itemDecorationCount == 0) {
			// Two-column spacing: even positions get a right gap, odd positions a left gap
			recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
				override fun getItemOffsets(
					outRect: Rect,
					view: View,
					parent: RecyclerView,
					state: RecyclerView.State,
				) {
					outRect.bottom = UiUtils.dpToPxInt(26)

					// Example: positions 0, 2 and 4 get a 6dp right inset and 1, 3 and 5 get a 6dp
					// left inset, leaving 12dp between the columns, and every cell also gets 26dp
					// below it.
					if (parent.getChildPosition(view) % 2 == 0) {
						outRect.right = UiUtils.dpToPxInt(6)
					} else {
						outRect.left = UiUtils.dpToPxInt(6)
					}
				}
			})
		}
	}

	override fun onBindViewHolder(
		holder: MyHolder,
		position: Int,
	) {
		val info = mData[position]

		holder.gameDes.text = info?.name

		val url = Contact.splicing(info?.display_image)
		Glide
			.with(mContext)
			.load(url)
			.into(holder.gameAvatar)
		// A redirect_type of 1 opens the service info screen for the game's id, or 0 when game is
		// null. A value of 2 opens redirect_url with the item name as title. Any other value opens
		// nothing, but the click is still logged with the game name.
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
		var gameAvatar: ImageView = itemView.findViewById(R.id.iv_game_avatar)
		var gameDes: TextView = itemView.findViewById(R.id.tv_game_des)
	}
}
