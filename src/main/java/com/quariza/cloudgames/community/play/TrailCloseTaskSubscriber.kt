/*
 * Handles the activity-task response fetched when the trial-close dialog is cancelled. The
 * response is round-tripped through Gson into ActivityTaskModel, and its data is re-serialized and
 * parsed as a JSON array. The first entry's status picks the outcome: a nonzero value opens the
 * mission center page on the last activity, and zero posts the data JSON on the bus.
 */
package com.quariza.cloudgames.community.play

import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.bean.ActivityTaskModel
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.net.Contact
import app.bus.BusHolder
import org.json.JSONArray

class TrailCloseTaskSubscriber : CommonSubscriber<Any>() {


    override fun requestComplete(t: Any?, e: ApiException?) {
        super.requestComplete(t, e)
        val json = GsonUtils.toJson(t)
        // A null model ends handling with no action.
        val model = GsonUtils.fromJson(json, ActivityTaskModel::class.java) ?: return
        val que = GsonUtils.toJson(model.data)
        LogUtil.d("json is $que")
        // data must serialize to a JSON array; only its first entry is read, and an empty array
        // is ignored.
        val array = JSONArray(que)
        if (array.length() == 0) return
        // getInt throws when the first entry has no status.
        val status = array.getJSONObject(0).getInt("status")
        if(status != 0){
            val ac = ActivityMgr.INST.lastActivity
            WebViewActivity.launch(
                ac,
                Contact.missionCenterUrl(),
                ac.getString(R.string.mission_center)
            )
        }else{
            // Event code 101 carries the whole data array as a JSON string.
            BusHolder.BUS.send(101, que)
        }

    }
}
