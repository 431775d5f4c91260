/*
 * Starts, stops and checks a caller-chosen service class, logging each step through QueueFlowLog.
 * startPollingService packs the start, playing and virtual-queue payloads into Intent extras and
 * dispatches them, stopPollingService stops the service through the application context, and
 * isServiceRunning looks for the class among running services. Stopping also sets the shared
 * Contact.isShowFloatPermissionDlg flag.
 */
package com.quariza.cloudgames.community.play.queueutil

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import app.util.ToastHelper
import com.lornelia.pelritec.core.utils.QueueFlowLog
import com.lornelia.pelritec.core.websocket.CompatUtils
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.VirtualQueue
import com.quariza.cloudgames.community.net.Contact

object PollingUtil {

    @JvmStatic
    fun stopPollingService(context: Context, cls: Class<*>?) {
        // Set to true on every stop call, whether or not a service was actually running.
        Contact.isShowFloatPermissionDlg = true
        val stopIntent: Intent = Intent(context, cls)
        // stopService returns false when no matching service was running; the result is only
        // logged.
        val stoped: Boolean = context.applicationContext.stopService(stopIntent)
        QueueFlowLog.event(
            "SERVICE_STOP_DISPATCHED",
            "service=${cls?.simpleName} stopped=$stoped"
        )
    }

    /**
     * Returns true only when a non-empty className exactly equals the full class name of a running
     * service.
     */
    fun isServiceRunning(context: Context, className: String?): Boolean {
        var isRunning = false
        // A null or empty name returns false without querying the system.
        if (className == null || className.length == 0) {
            return false
        }
        val manager =
            context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // At most 60 services are examined; on Android O and later this call lists only the
        // caller's own services.
        val runningServices = manager.getRunningServices(60)
        if (runningServices.isEmpty()) {
            return false
        }
        for (service in runningServices) {
            if (service.service.className == className) {
                isRunning = true
                break
            }
        }
        return isRunning
    }

    @JvmOverloads
    fun startPollingService(
        context: Context,
        cls: Class<*>?,
        startGameData: String? = null,
        playingGameData: String? = null,
        virtualQueue: VirtualQueue? = null,
        isClick: Boolean = false,
        fromPlayClick: Boolean = false
    ) {
        QueueFlowLog.event(
            "SERVICE_START_REQUEST",
            "service=${cls?.simpleName} startData=${startGameData != null} playingData=${playingGameData != null} " +
                "virtual=${virtualQueue?.virtual_queuing} click=$isClick fromPlay=$fromPlayClick"
        )
        try {
            var intent = Intent(context, cls)
            intent.putExtra("startGameData", startGameData)
            intent.putExtra("playingGameData", playingGameData)
            // putExtra accepts VirtualQueue only because it is Parcelable or Serializable.
            intent.putExtra("virtualQueue", virtualQueue)
            intent.putExtra("isClick", isClick)
            intent.putExtra("fromPlayClick", fromPlayClick)
            // Dispatch happens only when resolveActivity returns non-null; otherwise the rejection
            // is logged and a failure toast is shown.
            if (intent.resolveActivity(MyApp.inst.packageManager) != null) {
                // On API 26 and later the start goes through CompatUtils.startForegroundCompat;
                // earlier versions use plain startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CompatUtils.startForegroundCompat(context, intent)
                } else {
                    context.startService(intent)
                }
                QueueFlowLog.event("SERVICE_START_DISPATCHED")
            } else {
                QueueFlowLog.event("SERVICE_START_REJECTED", "reason=intent_not_resolved")
                ToastHelper.showToast(context.getString(R.string.service_start_fail))
            }
        }catch (e: Exception){
            QueueFlowLog.error("SERVICE_START_THROW", e)
            ToastHelper.showToast(context.getString(R.string.service_start_fail))
            e.printStackTrace()
        }
    }
}
