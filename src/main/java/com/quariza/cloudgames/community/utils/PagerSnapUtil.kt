/*
 * Acts as a plain LinearLayoutManager, since its one override only calls the parent.
 */
package com.quariza.cloudgames.community.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PagerSnapUtil(context: Context) : LinearLayoutManager(context) {
    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
    }
}
