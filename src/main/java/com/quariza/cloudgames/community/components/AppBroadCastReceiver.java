/*
 * Broadcast receiver that sorts incoming intents by action string. Null context or intent, and the
 * recharge and ad-page actions, are dropped before any other check. The quit-session action copies
 * its parcelable use-data extra into a static field, and the system connectivity action goes to
 * the network check.
 */
package com.quariza.cloudgames.community.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lornelia.pelritec.core.io.sessionapp.QuitSessionAppRes;
import com.quariza.cloudgames.community.components.net.connect.ConnectApi;

import com.quariza.cloudgames.community.components.utils.LogUtil;

public class AppBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = "AppBroadCastReceiver";

    public static final String Action_Network_Sampleing = "com.lornelia.pelritec.KEY_ACTION_POST_NETWORK_INFO";
    public static final String Action_ADPage = "com.lornelia.pelritec.core.ui.dialog.ACTIION_OPEN_AD_PAGE";
    public static final String Action_ReCharge = "AppReceiver_Action_ReCharge";
    public static final String Action_ADURl = "com.lornelia.pelritec.core.ui.dialog.KEY_OPEN_AD_PAGE_URL";

    /**
     * Static, so the latest quit-session response outlives this receiver instance and is visible
     * process-wide. Each quit-session broadcast overwrites it, and it becomes null if that
     * broadcast lacks the extra.
     */
    public static QuitSessionAppRes.QuitSessionAppResponse mQuiteReturnRes;
   /**
    * Action for the quit-session broadcast. The keys after it name its extras, and only the
    * use-data extra is read in this class.
    */
   public static final String KEY_PELRITEC_QUIT_SESSION
                    = "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION";

    public static final String KEY_PELRITEC_QUIT_SESSION_USE_DATA
            = "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_USE_DATA";
    public static final String KEY_PELRITEC_QUIT_SESSION_ORDER_ID
            = "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_ORDER_ID";
    public static final String KEY_PELRITEC_QUIT_SESSION_AD_IMG_URL
            = "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_IMG_URL";
    public static final String KEY_PELRITEC_QUIT_SESSION_AD_CLICK_URL
            = "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_CLICK_URL";
    public static final String KEY_PELRITEC_QUIT_SESSSION_DELEY
            = "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSSION_DELEY";
    private static boolean isTesting=false;
    
    private long lostTime,availableTime;


    private final ConnectApi mConnectApi;
    private final long minNetChangeInterval=1000;//ms
    private boolean updata=true;
    public AppBroadCastReceiver(){
        // Each receiver instance builds its own ConnectApi.
        mConnectApi=new ConnectApi();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This guard runs first so no later branch can call getAction on a null intent.
        if(context==null||intent==null||Action_ReCharge.equals(intent.getAction())||Action_ADPage.equals(intent.getAction()) ){
            //充值和广告页面的广播不在这里处理
            return ;
        }

     // Each branch calls equals on the constant, so an intent with a null action simply matches no
     // branch.
     if (KEY_PELRITEC_QUIT_SESSION.equals(intent.getAction())) {
          LogUtil.d("注销");
         mQuiteReturnRes = intent.getParcelableExtra(KEY_PELRITEC_QUIT_SESSION_USE_DATA);
        } else if ("com.lornelia.pelritec.KEY_CONTACT_CUSTOMER_SERVICE".equals(intent.getAction())) {

        } else if ("com.lornelia.pelritec.KEY_ACTION_OPEN_URL".equals(intent.getAction())) {
           
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
          checkNetStatus(context);
        }else if(Action_Network_Sampleing.equals(intent.getAction())){
        }
    }

    private void checkNetStatus(Context context){
        ConnectivityManager manger= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

   

    /**
     * Returns an empty string for a null context or for id 0, which is never a valid resource id,
     * instead of asking Resources to resolve it.
     */
    private String getStr(Context ctx,int id){
        if(ctx==null||id==0){
            return "";
        }
        return ctx.getResources().getString(id);
    }
}
