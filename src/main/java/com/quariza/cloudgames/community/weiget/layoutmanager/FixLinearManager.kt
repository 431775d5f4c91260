/*
 * The linear sibling of FixGridLayoutManager: a LinearLayoutManager whose layout pass prints and
 * swallows the exception (such as IndexOutOfBounds when the data changes under a pass) instead of
 * crashing the list.
 */
package com.quariza.cloudgames.community.weiget.layoutmanager

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FixLinearManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
