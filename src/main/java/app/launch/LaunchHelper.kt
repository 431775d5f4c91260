/*
 * Gets a game launch ready from the game detail screen. prepare runs on the play button before
 * ConnectGame.verifyInit and makes sure the stream SDK has been set up for the logged-in user, as
 * MainActivity does at start; release runs when the detail screen goes away, so the next screen
 * prepares again.
 */
package app.launch

import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.InitSdk

object LaunchHelper {
    /**
     * True after a prepare call on this screen; a second tap does not set the SDK up again.
     */
    @Volatile
    private var prepared = false

    @JvmStatic
    fun prepare() {
        if (prepared) return
        val userId = SPUtilsUser.getUserId()
        if (userId.isEmpty()) return
        prepared = true
        // Without a user id there is nobody to set the SDK up for; ConnectGame asks for the
        // account first in that case.
        if (!InitSdk.isSdk && userId.isNotEmpty()) {
            InitSdk.instance.initSdk(userId, MyApp.inst)
        }
    }

    @JvmStatic
    fun release() {
        prepared = false
    }
}
