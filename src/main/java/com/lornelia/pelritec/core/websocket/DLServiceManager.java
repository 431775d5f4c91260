/*
 * Chooses how the calling process keeps the websocket alive. needKeepAlive starts the
 * DLPushDaemoService timer only when the socket is inactive and the caller runs in the process
 * named after the package. In every other case it sends one heartbeat through the shared stub,
 * creating the stub first if needed.
 */
package com.lornelia.pelritec.core.websocket;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lornelia.pelritec.core.utils.GSLog;

import app.websocket.WebSocketManager;

import java.util.List;

public class DLServiceManager {

    private static final String TAG = "DLServiceManager";

    @Keep
    public static final class DLServiceManagerHolder{
        private static final DLServiceManager INSTANCE = new DLServiceManager();

        private DLServiceManagerHolder() {
        }
    }

    public static DLServiceManager getInstance() {
        return DLServiceManagerHolder.INSTANCE;
    }

    /**
     * Written by DLPushDaemoService: set to true on start and false on stop.
     */
    public static boolean mIsDameonServiceRunning = false;


    private String getCurrentProcessName(Context context) {
        return getProcessName(context, android.os.Process.myPid());
    }


    /**
     * Returns the name of the running process whose pid matches. If ActivityManager or its process
     * list is unavailable, or no pid matches, the initial value is returned unchanged.
     */
    private String getProcessName(Context context, int pid) {
        ActivityManager mActivityManager = null;
        String processName = "";
        mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return processName;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            return processName;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessInfoList) {
            if (runningAppProcessInfo.pid == pid) {
                return runningAppProcessInfo.processName;
            }
        }
        return processName;
    }


    /**
     * Returns true as soon as any running service reports a process name equal to the package
     * name. A null context, a missing ActivityManager or an empty package name gives false.
     */
    private boolean isServiceProcessRunning(Context context, String clsName) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        if (manager == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
            if (packageName.equals(serviceInfo.process)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only IllegalStateException is caught and logged; any other exception reaches the caller.
     */
    private void startWorkService(Context context) {
        try {
            DLPushDaemoService.startService(context);
        } catch (IllegalStateException e) {
            GSLog.warning(TAG + " IllegalStateException e : " + e.getMessage());
        }
    }


    public void needKeepAlive(Context context) {

        // Despite its name, this is true only when both conditions hold. For example, in the main
        // process with an active socket it is false, so the else branch sends a heartbeat instead
        // of starting the timer.
        boolean isMainProcess = !WebSocketManager.INSTANCE.isActive
                && getCurrentProcessName(context).equals(context.getPackageName());
        GSLog.info(TAG + " needKeepAlive " + isMainProcess);
        if (isMainProcess) {
            startWorkService(context);
        } else {//其他页面
            // Same lazy creation as DLPushDaemoService uses, so whichever runs first makes the
            // stub and the other reuses it; this path does not touch the Wi-Fi sleep setting.
            CloudPcWebsocketHandleStub handleStub = WebSocketManager.INSTANCE.handleStub;
            if (handleStub == null) {
                handleStub = new CloudPcWebsocketHandleStub();
                WebSocketManager.INSTANCE.handleStub = handleStub;
                handleStub.initListener();
            }
            handleStub.sendKeepAliveMessage();
        }

    }

}
