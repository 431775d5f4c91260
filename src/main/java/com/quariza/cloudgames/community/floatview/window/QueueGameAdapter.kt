/*
 * Shows a list of games as icon-only rows and passes a tapped row's Game to the onGameClick
 * callback. onCreateViewHolder inflates item_queue_game, and VH caches its iv_game_icon view.
 * onBindViewHolder works out the icon URL and loads it with Glide, using 8 dp rounded corners.
 */
package com.quariza.cloudgames.community.floatview.window

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.screen.UiUtils
import com.bumptech.glide.Glide
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.Game
import com.quariza.cloudgames.community.net.Contact
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class QueueGameAdapter(
    private val games: List<Game>,
    private val onGameClick: (Game) -> Unit
) :
    RecyclerView.Adapter<QueueGameAdapter.VH>() {
    override fun getItemCount(): Int = games.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = games[position]
        // Icons that already start with "http" are used as they are; all others go through
        // Contact.splicing, and a null icon is passed as an empty string.
        val imageUrl = if (item.icon?.startsWith("http") == true) {
            item.icon
        } else {
            Contact.splicing(item.icon ?: "")
        }


        Glide.with(holder.icon)
            .load(imageUrl)
            .transform(RoundedCorners(UiUtils.dpToPx(8f)))
            .into(holder.icon)
        // The listener is set again on every bind, so a recycled row reports the game it currently
        // shows.
        holder.itemView.setOnClickListener {
            onGameClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_queue_game, parent, false)
        )
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_game_icon)
    }
}
