/*
 * Routes a click on a back-to-game view to one of two static handlers, passing along the stored
 * holder, the game data and the clicked view.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.view.View
import com.quariza.cloudgames.community.fragment.home.HomeFragmentNew
import com.quariza.cloudgames.community.play.queueutil.PlayingGameData
import kotlin.jvm.internal.Ref

class GameConnection(
    val holder: Ref.ObjectRef<*>,
    val game: PlayingGameData,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kind 0 goes to ServiceInfoActivity's handler; any other value goes to HomeFragmentNew's.
        when (kind) {
            0 -> ServiceInfoActivity.onBackGameClick(
                holder,
                game, view
            )
            else -> HomeFragmentNew.onBackGameClick(
                holder,
                game, view
            )
        }
    }
}
