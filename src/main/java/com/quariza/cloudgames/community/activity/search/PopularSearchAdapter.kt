/*
 * Lists popular search keywords as fixed-height 32dp rows with the record icon hidden. A tap first
 * saves the keyword and game id through SearchRecordUtils. It then either opens
 * DiscoverSearchActivity with the keyword, when isDiscoverSearch is set, or opens
 * ServiceInfoActivity for the game. The context used for these launches is captured in
 * onCreateViewHolder, so clicks depend on at least one holder having been created.
 */
package com.quariza.cloudgames.community.activity.search

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.screen.UiUtils
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.bean.PopularInfo
import com.quariza.cloudgames.community.fragment.DiscoverSearchActivity
import com.quariza.cloudgames.community.utils.SearchRecordUtils
import com.quariza.cloudgames.community.utils.ViewExtension

class PopularSearchAdapter(
    list: List<PopularInfo>,
    var isDiscoverSearch: Boolean = false
) : RecyclerView.Adapter<PopularSearchAdapter.MyHolder>() {

    /**
     * Set from the parent in onCreateViewHolder, which always runs before any bound row can be
     * clicked.
     */
    private lateinit var mContext: Context
    /**
     * The list is held by reference and never replaced, so the item count follows the caller's
     * list.
     */
    private var mData: List<PopularInfo> = list

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.apply {
            val layoutParams = itemView.layoutParams
            ivRecord.visibility = View.GONE
            // The height is reset on every bind, so recycled rows always come back at 32dp
            // whatever the layout says.
            layoutParams.height = UiUtils.dpToPx(32f)
            itemView.layoutParams = layoutParams
            val bean = mData[position]
            tvContent.text = bean.keyword
            with(ViewExtension) {
                itemView.onClick {
                    handleItemClick(bean, this@PopularSearchAdapter)
                }
            }
        }
    }

    companion object {
        /**
         * Kept in the companion, so the adapter is passed in to reach its private context and its
         * mode flag.
         */
        private fun handleItemClick(
            bean: PopularInfo,
            adapter: PopularSearchAdapter
        ) {
            SearchRecordUtils.addRecord(bean.game_id, bean.keyword)
            if (adapter.isDiscoverSearch) {
                adapter.mContext.startActivity(
                    Intent(
                        adapter.mContext,
                        DiscoverSearchActivity::class.java
                    ).apply {
                        // DiscoverSearchActivity receives the keyword under the "keyword" extra.
                        // The game id is only stored in the search record.
                        putExtra("keyword", bean.keyword)
                    }
                )
            } else {
                ServiceInfoActivity.launch(
                    adapter.mContext,
                    bean.game_id
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // Overwritten on every holder creation, so the latest parent's context is the one used for
        // launches.
        mContext = parent.context
        return MyHolder(
            LayoutInflater
                .from(mContext)
                .inflate(R.layout.item_search_view, parent, false)
        )
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvContent: TextView = itemView.findViewById(R.id.tv_content)
        var ivRecord: ImageView = itemView.findViewById(R.id.iv_record)
    }
}
