/*
 * A FixRecyclerView built from a Context alone, with no added behavior.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.content.Context
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView

class GameWalkThroughView(ctx: Context) : FixRecyclerView(ctx)
