/*
 * Starts a top-up flow and logs it. In normal app mode it opens the recharge dialog of
 * DLInteractiveApp. When the stored "key_is_sdk" flag is set, it sends an explicit broadcast so
 * the host app handles the top-up instead. Either way, doRechargeTrackOnly then sends the
 * analytics event for the page.
 */
package com.lornelia.pelritec.core.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.constant.Constant;
import com.lornelia.pelritec.core.task.DLInteractiveApp;

import java.util.HashMap;
import java.util.Map;

public class CommonTaskUtils {

    /**
     * Perform a top-up operation
     */
    public static void doRecharge(Activity activity, String page,
                                  String scope,
                                  String module) {
        // The short overload passes false for isOpenCloudPc.
        doRecharge(activity, page, scope, module, false);
    }

    public static void doRecharge(Activity activity,
                                  String page,
                                  String scope,
                                  String module, boolean isOpenCloudPc) {
        // TERMINATE_TYPE is reset to 0 on every top-up attempt, before either branch runs.
        Constant.TERMINATE_TYPE = 0;
        if (!SPController.getInstance().getBooleanValue("key_is_sdk", false)) {
            DLInteractiveApp interactiveApp = DLInteractiveApp.getInstance();
            interactiveApp.showRechargeDialog(activity, 1);
        } else {
            // sdk mode: let the host app handle the top-up
            Intent rechargeIntent = new Intent("AppReceiver_Action_ReCharge");
            // ComponentName(Context, String) takes the activity's own package name, so the
            // broadcast targets that receiver class inside this app's package.
            rechargeIntent.setComponent(new ComponentName(activity, "com.lornelia.cloudpcsdk.cloudpc.reveiver.AppBroadCastReceiver"));
            rechargeIntent.putExtra("ce_event_position", page);
            activity.sendBroadcast(rechargeIntent);
        }
        doRechargeTrackOnly(page);
    }

    /***
     * Only do the top-up tracking log
     * @param page
     */
    public static void doRechargeTrackOnly(String page) {
        // A null or empty page skips only the analytics event; the top-up branch above has already
        // run.
        if(!TextUtils.isEmpty(page)) {
            Map<String, Object>logMap = new HashMap<>(1);
            logMap.put("CE_event_position", page);
            DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "tab_CE_button", logMap);
        }
    }
}
