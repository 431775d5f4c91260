/*
 * Constant ad settings: a game ID, a test-mode flag and a unit ID.
 */
package com.quariza.cloudgames.community.utils

object AdConfig {
    const val unityGameID = "YOUR_UNITY_GAME_ID"
    const val testMode = false
    const val adUnitId = "Rewarded_Android"
}
