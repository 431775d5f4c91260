/*
 * Handles the server's review-prompt answer and, when a prompt is asked for, runs the Play in-app
 * review flow. requestComplete decodes the response into PromptData and moves to the UI thread of
 * ConnectGame.context. launchReviewFlow then requests a ReviewInfo, onReviewFlowComplete shows the
 * flow on ActivityMgr's last activity, and onReviewResult updates the promptMoth month that
 * promptAfterDelay also reads.
 */
package com.quariza.cloudgames.community.play

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.core.lib.utils.ToastUtil
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.bean.PromptData
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import java.util.Calendar

class PromptRequestSubscriber : CommonSubscriber<Any>() {
    override fun requestComplete(t: Any?, e: ApiException?) {
        super.requestComplete(t, e)
        // The response is used only when an ApiException with code 200 is passed; t is
        // round-tripped through Gson to reach PromptData.
        if (e != null && e.code ==200) {
            val json = GsonUtils.toJson(t)
            LogUtil.d("requestComplete:  $json ")
            val model = GsonUtils.fromJson(json, PromptData::class.java)
            if (model.is_prompt) {

               (ConnectGame.context as Activity).runOnUiThread {
                    // The cast throws if ConnectGame.context is not an Activity.
                    launchReviewFlow()
                }



            }

        }
    }



    private fun launchReviewFlow() {
        val manager: ReviewManager = ReviewManagerFactory.create(MyApp.inst.applicationContext)
        val request = manager.requestReviewFlow()
        // The listener runs once the ReviewInfo request finishes, successful or not.
        request.addOnCompleteListener { task -> onReviewFlowComplete(manager,task) }
    }

    private fun onReviewFlowComplete(manager: ReviewManager,task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            LogUtil.d(task.isSuccessful.toString() + "   task_isSuccessful")

            val reviewInfo: ReviewInfo = task.result
            LogUtil.d(reviewInfo.toString())
            // The flow is shown on the most recent activity, not on ConnectGame.context.
            val flow = manager.launchReviewFlow(ActivityMgr.INST.lastActivity, reviewInfo)

            flow.addOnCompleteListener { task -> onReviewResult(reviewInfo,task) }
        } else {
            // On failure the exception is cast to ReviewException, and its error code is shown as
            // a toast.
            val code: Int = (task.exception as ReviewException).errorCode
            ToastUtil.show(code)
        }
    }

    private fun onReviewResult(reviewInfo: ReviewInfo, task: Task<Void>) {
        // Only the ReviewInfo's string form is checked; when it contains "false", the current
        // month is saved unless it is already stored.
        if(reviewInfo.toString().contains("false")){
            val month = Calendar.getInstance().get(Calendar.MONTH) + 1
            if(month == SPUtils.getInstance().getInt("promptMoth")){
            }else{
                SPUtils.getInstance().put("promptMoth", month)
            }

        }

    }
}
