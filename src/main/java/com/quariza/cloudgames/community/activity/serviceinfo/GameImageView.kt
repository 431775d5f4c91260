/*
 * A horizontal RecyclerView that lists game images and videos through its own GameImageAdapter,
 * with overscroll effects turned off. setImage hands a new collection to the adapter's setData.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quariza.cloudgames.community.weiget.layoutmanager.FixLinearManager

class GameImageView(context: Context) : RecyclerView(context) {

    private var mAdapter: GameImageAdapter = GameImageAdapter()

    init {
        layoutManager = FixLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = mAdapter
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    fun setImage(images: Collection<String>) {
        mAdapter.setData(images)
    }

}
