/*
 * Waits six seconds, then requests the review-prompt decision only when the current month number
 * differs from the one saved under promptMoth, saving it first.
 */
package com.quariza.cloudgames.community.play

import com.blankj.utilcode.util.SPUtils
import java.util.Calendar
import kotlinx.coroutines.delay

suspend fun promptAfterDelay(token:String?){
    delay(6000)
    // Calendar months are zero-based, so March gives 3.
    val month = Calendar.getInstance().get(Calendar.MONTH) + 1
    if(month == SPUtils.getInstance().getInt("promptMoth")){
    }else{
        SPUtils.getInstance().put("promptMoth", month)
        with(ConnectGame) { ConnectGame.mBaseApi.getPrompt(token).connectCompose(PromptRequestSubscriber()) }
    }

}
