/*
 * After a six-second delay, and at most once per calendar month, asks the backend whether to
 * prompt for a review of the given game token. If the answer says is_prompt, it starts the Play
 * in-app review flow on the UI thread. The month is tracked under the "promptMoth" preference. It
 * is written before the request is sent, so a failed or negative request still uses up that month.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.google.android.play.core.review.ReviewManagerFactory
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.bean.PromptData
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import java.util.Calendar
import kotlinx.coroutines.delay

suspend fun promptAfterDelay(gameToken : String) {
    delay(6000)
    val month = Calendar.getInstance()
    // Calendar.MONTH is zero-based, so adding 1 gives 1–12. March, for example, becomes 3. Only
    // the month is compared, not the year.
    val currentMonth = month.get(Calendar.MONTH) + 1
    val promptMoth = SPUtils.getInstance().getInt("promptMoth")

    if (currentMonth == promptMoth){
        return
    }else{
        SPUtils.getInstance().put("promptMoth",currentMonth)
    }
    // with(ConnectGame) brings connectCompose into scope for the API call.
    with(ConnectGame) { ConnectGame.mBaseApi.getPrompt(gameToken).connectCompose(object : CommonSubscriber<Any>() {
        override fun requestComplete(data: Any?, responseException: ApiException?) {
            super.requestComplete(data, responseException)
            try {
                // Processing goes on only when responseException is non-null and carries code 200.
                // Every other outcome ends here silently.
                if (responseException == null || responseException.code != 200) {
                    return
                }

                // The payload arrives as Any, so it is turned back into JSON and then parsed into
                // PromptData.
                val json = GsonUtils.toJson(data)

                LogUtil.d("requestComplete:  $json ")

                val promptData = GsonUtils.fromJson(json, PromptData::class.java)

                if (promptData.is_prompt) {
                    // If ConnectGame.context is not an Activity, this cast throws, and the catch
                    // below handles it.
                    val mContext = ConnectGame.context as Activity
                    mContext.runOnUiThread {
                        // requestReviewFlow fetches a ReviewInfo asynchronously. launchReviewFlow
                        // needs both that ReviewInfo and an activity, so nothing is shown if the
                        // request fails or no activity is tracked.
                        val manager = ReviewManagerFactory.create(MyApp.inst.applicationContext)
                        val request = manager.requestReviewFlow()
                        request.addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                LogUtil.d(task.isSuccessful.toString() + "   task_isSuccessful")
                                val reviewInfo = task.result


                                LogUtil.d(reviewInfo.toString())
                                val resultEd = ActivityMgr.INST.lastActivity?.let { it1 -> manager.launchReviewFlow(it1, reviewInfo) }
                                if (resultEd != null) {
                                    resultEd.addOnCompleteListener { _ ->
                                        if (reviewInfo.toString().contains("false")) {
                                            val month1 = Calendar.getInstance()
                                            val mMonth = month1.get(Calendar.MONTH) + 1
                                            if (mMonth != SPUtils.getInstance().getInt("promptMoth")){
                                                SPUtils.getInstance().put("promptMoth",mMonth)
                                            }
                                        }

                                    }
                                }
                            }
                        }


                    }
                }
            } catch (e: Exception) {
                // Errors from parsing or the cast are only printed, never rethrown.
                e.printStackTrace()
            }

        }

    }) }
}
