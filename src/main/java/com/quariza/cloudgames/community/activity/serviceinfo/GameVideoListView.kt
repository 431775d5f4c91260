/*
 * A FixRecyclerView subclass built from a Context alone, adding only a TAG constant.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.content.Context
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView

class GameVideoListView(context: Context) : FixRecyclerView(context) {
    companion object {
        private const val TAG = "GameVideoListView"
    }
}
