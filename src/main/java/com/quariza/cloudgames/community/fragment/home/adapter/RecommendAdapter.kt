/*
 * Shows a row of fixed-width image cells, where each item is an image path string passed through
 * Contact.splicing and loaded with Glide. onCreateViewHolder fixes every cell at 316dp wide and
 * stores the parent's Context for later Glide calls. onBindViewHolder sets margins by position so
 * the ends of the row get wider outer spacing.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.screen.UiUtils
import com.bumptech.glide.Glide
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.net.Contact

class RecommendAdapter(list: List<String>) :
	RecyclerView.Adapter<RecommendAdapter.MyHolder>() {
	private var mData: List<String> = list
	private lateinit var mContext: Context
	/**
	 * The default 7.5dp applied on each side puts two neighbouring cells 15dp apart.
	 */
	private val margin = UiUtils.dpToPx(7.5f)

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int,
	): MyHolder {
		mContext = parent.context
		val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_home_recommend_image, parent, false)
		// The cast relies on inflate, called with the parent and attachToRoot false, having given
		// the root RecyclerView.LayoutParams.
		val lp = inflate.layoutParams as RecyclerView.LayoutParams
		lp.width = UiUtils.dpToPx(316f)
		inflate.layoutParams = lp
		return MyHolder(inflate)
	}

	override fun getItemCount(): Int = mData.size

	override fun onBindViewHolder(
		holder: MyHolder,
		position: Int,
	) {
		// First and last items get a wider outer margin
		var leftMargin = margin
		var rightMargin = margin
		// With 3 items, item 0 gets 16dp left and 7.5dp right, item 1 gets 7.5dp on both sides,
		// and item 2 gets 7.5dp left and 16dp right. With a single item only the left side widens,
		// because the else-if never runs.
		if (position == 0) {
			leftMargin = UiUtils.dpToPx(16f)
		} else if (position == itemCount - 1) {
			rightMargin = UiUtils.dpToPx(16f)
		}
		val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
		lp.setMargins(leftMargin, 0, rightMargin, 0)
		// Start and end are set to the same values as left and right, so the spacing holds when
		// relative margins take effect.
		lp.marginStart = leftMargin
		lp.marginEnd = rightMargin
		holder.itemView.layoutParams = lp

		val url = Contact.splicing(mData[position])
		Glide
			.with(mContext)
			.load(url)
			.into(holder.gameAvatar)
	}

	inner class MyHolder(
		itemView: View,
	) : RecyclerView.ViewHolder(itemView) {
		var gameAvatar: ImageView = itemView.findViewById(R.id.iv_avatar_rem)
	}
}
