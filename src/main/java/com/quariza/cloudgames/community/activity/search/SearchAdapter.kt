/*
 * Binds one list of SearchInfo rows that serves both as search history and as live results.
 * isSearch picks the row icon: the search icon for results, the record icon for history. Tapping a
 * row saves it to SearchRecordUtils, then opens DiscoverSearchActivity with the game name as
 * keyword in discover mode, or the service page for the row's id otherwise.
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
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.bean.SearchInfo
import com.quariza.cloudgames.community.fragment.DiscoverSearchActivity
import com.quariza.cloudgames.community.utils.SearchRecordUtils
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import app.screen.UiUtils

class SearchAdapter(var isDiscoverSearch: Boolean = false) : RecyclerView.Adapter<SearchAdapter.MyHolder>() {
    private var mData: List<SearchInfo>? = null
    /**
     * Set together with mData through isSearch(). The caller must notify the adapter afterwards
     * for the change to show.
     */
    private var isSearch = false
    /**
     * Assigned in onCreateViewHolder, which RecyclerView always calls before binding, so click
     * handlers can use it.
     */
    private lateinit var mContext :Context

    /**
     * Null and empty data both give zero rows, so the !! is reached only when mData has items.
     */
    override fun getItemCount(): Int = if (mData.isNullOrEmpty()) 0 else mData?.size!!

    fun isSearch(isSearch: Boolean, list: List<SearchInfo>) {
        this.isSearch = isSearch
        this.mData = list
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        var layoutParams: ViewGroup.LayoutParams = holder.itemView.layoutParams
        // Forces every row to 38dp whatever height the item layout sets.
        layoutParams.height = UiUtils.dpToPx(38f)
        holder.itemView.layoutParams = layoutParams
        val info = mData!![position]
        holder.tvContent.text = info.game_name
        if (isSearch) {
            holder.ivRecord.setImageResource(R.mipmap.ic_search_et)
        } else {
            holder.ivRecord.setImageResource(R.mipmap.ic_record)
        }
        holder.itemView.onClick {
            // Saves the record before navigating, so the target screen and the next onResume here
            // already see it.
            SearchRecordUtils.addRecord(info.id, info.game_name)
            if(isDiscoverSearch){
                mContext.startActivity(Intent(mContext, DiscoverSearchActivity::class.java).apply {
                    putExtra("keyword",info.game_name)
                })
            }else{
                ServiceInfoActivity.launch(mContext, info.id)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        mContext = parent.context
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_view, parent, false)
        )
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivRecord: ImageView = itemView.findViewById(R.id.iv_record)
        var tvContent: TextView = itemView.findViewById(R.id.tv_content)
    }

}
