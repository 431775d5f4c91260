/*
 * Asks the server whether to prompt for a store review and, if so, runs the Play in-app review
 * flow. requestComplete parses PromptData and, when is_prompt is set, calls requestInAppReview on
 * the UI thread of ConnectGame.context. That call requests a ReviewInfo and launches the flow on
 * the last tracked activity. Its completion callback may record the current month under
 * "promptMoth", the same key PromptCheck reads.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.bean.PromptData
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import java.util.Calendar

class PromptSubscriber : CommonSubscriber<Any>() {
    companion object {
        /**
         * The month is stored as 1 to 12 because Calendar.MONTH is zero-based; for March, 2 + 1
         * gives 3. The write happens only when the ReviewInfo string contains
         * "false" and the stored month differs.
         */
        fun onReviewInfoComplete(reviewInfo: ReviewInfo, task2: Task<Void>) {
            if (reviewInfo.toString().contains("false", false)) {
                val moth = Calendar.getInstance().get(Calendar.MONTH) + 1

                if (moth != SPUtils.getInstance("").getInt(
                        "promptMoth", -1
                    )
                ) {
                    SPUtils.getInstance("").put("promptMoth", moth)
                }
            }
        }

        /**
         * Nothing happens when the request failed or when no activity is tracked, since
         * launchReviewFlow needs an activity.
         */
        private fun onReviewFlowReady(manager: ReviewManager, task: Task<ReviewInfo?>) {
            if (task.isSuccessful) {
                LogUtil.d("${task.isSuccessful}   task_isSuccessful")
                val reviewInfo = task.result
                LogUtil.d(reviewInfo.toString())
                val activity = ActivityMgr.INST.lastActivity
                if (activity != null) {
                    val flow = manager.launchReviewFlow(activity, reviewInfo!!)
                    flow?.addOnCompleteListener {
                        onReviewInfoComplete(reviewInfo!!, it)
                    }
                }
            }
        }

        fun requestInAppReview() {
            // The ReviewManager is built from the application context rather than an activity.
            val contexts: Context = MyApp.inst.applicationContext.applicationContext
                ?: MyApp.inst.applicationContext
            val manager = ReviewManagerFactory.create(contexts)
            val task = manager.requestReviewFlow()
            task.addOnCompleteListener {
                onReviewFlowReady(manager, it)
            }
        }
    }

    override fun requestComplete(data: Any?, e: ApiException?) {
        super.requestComplete(data, e)
        // A null exception or any code other than 200 ends here without a message.
        if (e == null || e.code != 200) {
            return
        }

        try {
            val dataStr = GsonUtils.toJson(data)
            LogUtil.d("requestComplete:  $dataStr ")
            val v = GsonUtils.fromJson(dataStr, PromptData::class.java)
            if (v.is_prompt) {
                // The cast throws if ConnectGame.context is not an Activity; the catch below only
                // prints the stack trace.
                val activity = ConnectGame.context as Activity
                activity.runOnUiThread {
                    requestInAppReview()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
