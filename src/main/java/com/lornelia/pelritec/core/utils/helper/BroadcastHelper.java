/*
 * Sends explicit broadcasts from a session activity to receiver classes named by string: network
 * or exception reports, an ad-click quit notice, and a close-game request. Each method builds one
 * intent with an action and extras, points it at a receiver class in the activity's own package,
 * and sends it. Three of the four methods first check that the app data and activity are non-null
 * and that the activity is not finishing.
 */
package com.lornelia.pelritec.core.utils.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.games.analysis.DLAnalysisAgent;

/**
 * 类描述：广播用的工具类
 */
public class BroadcastHelper {


    /**
     * 新版信息上报,弃用
     */
    @Deprecated
    public static void doPostNetworkInfo(GStreamApp app, Activity context) {
        if (app != null && context != null && !context.isFinishing()) {
            // Product type 1 logs event "LJ_03" and any other type logs "LJ_06"; the event is
            // logged before the broadcast goes out.
            if (app.getProductType() == 1) {
                DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(context, "LJ_03");
            } else {
                DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(context, "LJ_06");
            }
            Intent intent = new Intent("com.lornelia.pelritec.KEY_ACTION_POST_NETWORK_INFO");
            // The code here is always 102, whereas doPostExceptionInfo sends whatever code the
            // caller passes.
            intent.putExtra("com.lornelia.pelritec.KEY_NV_EXCEPTION_CODE", 102);
            intent.putExtra("com.lornelia.pelritec.KEY_PRODUCT_CODE", app.getProductCode());
            // ComponentName(Context, String) takes the package from the context, so the receiver
            // must be in this app's package under exactly this class name.
            intent.setComponent(new ComponentName(context, "com.quariza.cloudgames.community.components.AppBroadCastReceiver"));
            context.sendBroadcast(intent);
        }
    }


    /**
     * 点击广告发送的广播
     */
    public static void sendAdBroadcastToApp(GStreamApp mGStreamApp, Activity mActivity) {
        if (mGStreamApp != null && mActivity != null && !mActivity.isFinishing()) {
            // The ad click URL, image URL and order id are read from the app object at send time
            // and sent under this action.
            Intent intent = new Intent("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION");
            intent.setComponent(new ComponentName(mActivity, "com.quariza.cloudgames.community.components.AppBroadCastReceiver"));
            intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_CLICK_URL", mGStreamApp.getAdUrl());
            intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_IMG_URL", mGStreamApp.getAdPicUrl());
            intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_ORDER_ID", mGStreamApp.getOrderId());
            mActivity.sendBroadcast(intent);
        }
    }


    /**
     * 新版信息上报（网络，nv的异常情况），弃用
     */
    @Deprecated
    public static void doPostExceptionInfo(int code, GStreamApp app, Activity context, boolean isConnected) {
        // Codes 0 and 100 send nothing; for example, code 102 sends a report.
        if (code != 0 && code != 100) {
            Intent intent = new Intent("com.lornelia.pelritec.KEY_ACTION_POST_NETWORK_INFO");
            intent.putExtra("com.lornelia.pelritec.KEY_NV_EXCEPTION_CODE", code);
            intent.putExtra("com.lornelia.pelritec.KEY_NV_EXCEPTION_CONNECTED", isConnected);
            // A null app still sends the report, with an empty product code.
            intent.putExtra("com.lornelia.pelritec.KEY_PRODUCT_CODE", app == null ? "" : app.getProductCode());
            intent.setComponent(new ComponentName(context, "com.quariza.cloudgames.community.components.AppBroadCastReceiver"));
            context.sendBroadcast(intent);
        }
    }

    /**
     * 主动给受控产品发广播，关闭被控游戏。
     */
    public static void sendCloseGameSdkBroadcast(GStreamApp mGStreamApp, Activity mActivity) {
        if (mGStreamApp != null && mActivity != null && !mActivity.isFinishing()) {
            //只有在配置为sdk的情况下
            if (SPController.getInstance().getBooleanValue("key_is_sdk", false)) {
                Intent intent = new Intent("com.lornelia.pelritec.KEY_CLOSE_THE_GAME");
                intent.putExtra("com.lornelia.pelritec.KEY_PRODUCT_CODE", mGStreamApp.getProductCode());
                // This targets a different receiver class from the other three methods.
                intent.setComponent(new ComponentName(mActivity, "com.lornelia.cloudpcsdk.cloudpc.reveiver.AppBroadCastReceiver"));
                mActivity.sendBroadcast(intent);
            }
        }
    }
}
