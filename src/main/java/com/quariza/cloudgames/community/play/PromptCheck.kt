/*
 * Waits six seconds, then records the current month under "promptMoth" before requesting, so a
 * second call in that month returns early. Only the month is stored, so the same month in a later
 * year also matches.
 */
package com.quariza.cloudgames.community.play

import com.blankj.utilcode.util.SPUtils
import java.util.Calendar
import kotlinx.coroutines.delay

object PromptCheck {
    suspend fun promptCheck(gameToken: String) {
        delay(6000)

        // Ask for a prompt at most once per month
        val moth = Calendar.getInstance().get(Calendar.MONTH) + 1
        if (moth != SPUtils.getInstance("").getInt(
                "promptMoth",
                -1
            )
        ) {
            SPUtils.getInstance("").put("promptMoth", moth)
        } else {
            return
        }
        with(ConnectGame) { ConnectGame.mBaseApi
                .getPrompt(gameToken).connectCompose(PromptSubscriber()) }
    }
}
