/*
 * Runs the assistant side of a streaming session. Construction creates a StreamConnection and
 * acquires Wi-Fi locks. The send methods wrap a TypeAccountData (or config JSON), AES-encrypt it
 * with one fixed key, and give it to a GameAccountSender whose reconnect() delivers it to the
 * app's host and tool port; an AccountLoginHandler, holding a reference back to this controller,
 * handles the reply. onLogin is the post-login entry point: pendingFlag and status decide what is
 * sent, then listener.onGamesConnectionStarted fires either at once or after 2000 ms.
 * releaseWifiLocks undoes the construction-time state and cancels that delayed notification.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.lornelia.base.util.MResource;

import app.stream.AccountLoginHandler;
import app.stream.GameAccountSender;
import app.stream2.StreamConfig;
import app.stream2.StreamConnection;

import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.ConfigInfo;
import com.lornelia.pelritec.core.bean.GameAccountInfo;
import com.lornelia.pelritec.core.bean.TypeAccountData;
import com.lornelia.pelritec.core.binding.helper.HandlerHelper;
import com.lornelia.pelritec.core.utils.CommonUtil;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.GsonUtil;
import com.lornelia.pelritec.core.utils.IdentityManager;

import json.GsonHelper2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AssistantController {

    public final Activity activity;

    public final GStreamAppSub appSub;

    /**
     * Receives toasts, tracking events and connection callbacks; most call sites check it for null
     * before use.
     */
    public final IGamesListener listener;

    public final StreamConnection session;

    /**
     * Held from construction until releaseWifiLocks. lowLatencyLock stays null below Android Q,
     * and both stay null when no WifiManager is available.
     */
    public WifiManager.WifiLock highPerfLock;

    public WifiManager.WifiLock lowLatencyLock;

    /**
     * Read by onLogin through sendGames: true sends the game list and false sends config info. It
     * is set through setPendingFlag.
     */
    public boolean pendingFlag;


    /**
     * When this is 2, onLogin sends nothing and only runs the notification steps.
     */
    public int status;




    public AssistantController(Activity activity, GStreamAppSub app, StreamCallback callback, StreamConfig configuration, IGamesListener iGamesListener) {
        this.activity = activity;
        this.appSub = app;
        this.listener = iGamesListener;
        // Created once and never replaced; getSession, the clipboard paths and releaseWifiLocks
        // all use this instance.
        this.session = new StreamConnection(activity, app, IdentityManager.getUniqueId(), callback, configuration);
        acquireWifiLocks();
    }

    public final void openAssistant() {
        // Throttle: a click less than 5000 ms after the stored time only shows a toast. For
        // example, last click 10000 and now 13000 gives a gap of 3000, so the method returns
        // without updating the stored time.
        long lastClickTime = SPController.getInstance().getLongValue("key_auto_gaccount_assistant_click_time", 0L);
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime < 5000){
            if (listener != null) {
                listener.showToast(activity.getString(MResource.getStringId(AppInfo.getContext(),"dl_assistant_click_frequently")));
            }
            return;
        }
        // The time is stored only for accepted clicks, so repeated fast taps are measured against
        // the last accepted one.
        SPController.getInstance().setLongValue("key_auto_gaccount_assistant_click_time", currentClickTime);
        if (listener != null){
            Map<String,Object> map = new HashMap<> (1);
            map.put("control_panel_event_position",  "7");
            listener.analysysTrack("control_panel_event", map);
        }
        // A value of 1 only shows an info toast and sends nothing; any other value sends a type-2
        // payload with null data.
        if(appSub.getIsGAssistantOpen()==1){
            if (listener != null) {
                listener.showXToastLong(activity.getString(MResource.getStringId(AppInfo.getContext(),"dl_assistant_info")));
                listener.analysysTrack("game_login_not_open_assistant");
            }
        }else{
            TypeAccountData<Object> accountData = new TypeAccountData<>(2, appSub.getStartMode(), appSub.getDesktopBg(), null);
            new GameAccountSender(appSub.getHost(), appSub.getToolPort(), EncryptUtil.encryptAES(GsonUtil.ToJsonString(accountData), "type_drive_secret"),
                    new AccountLoginHandler(activity, listener, 2, appSub.getStartMode(), appSub.getDesktopBg(), this)).reconnect();
        }

    }

    public final void requestAccountInfo(int mStartMode) {

        // With no desktop background set, nothing is sent.
        if (TextUtils.isEmpty(appSub.getDesktopBg())) {
            return;
        }

        // Type 0 with an empty-string payload; its handler is marked auto-login and gets a null
        // account.
        TypeAccountData<String> accountData = new TypeAccountData<>(0, mStartMode, appSub.getDesktopBg(), "");
        // Serialised with the configured GsonHelper2, not with GsonUtil as in openAssistant and
        // sendConfigInfo.
        String json = new GsonHelper2().configure().create().toJson(accountData);
        GSLog.info("account INFO 0000 : " + json + " ,startmode = " + mStartMode);
        new GameAccountSender(appSub.getHost(), appSub.getToolPort(), EncryptUtil.encryptAES(json, "type_drive_secret"),
                new AccountLoginHandler(activity, listener, 0, mStartMode, appSub.getDesktopBg(), this).setAutoLogin(true).setAccountInfo(appSub.getHost(), appSub.getToolPort(), null)).reconnect();
    }


    /**
     * Sends type 4 when autoflag is true and type 1 otherwise. The handler code is 1 and autoLogin
     * is false either way. A null account sends nothing.
     */
    public final void sendAccountInfo(GameAccountInfo info, boolean autoflag, int mStartMode) {
        if (info == null) {
            return;
        }

        TypeAccountData<GameAccountInfo> accountData = new TypeAccountData<>(autoflag ? 4 : 1, mStartMode, appSub.getDesktopBg(), info);
        String json = new GsonHelper2().configure().create().toJson(accountData);
        GSLog.info("account INFO 000 : startmode = " + mStartMode);
        new GameAccountSender(appSub.getHost(), appSub.getToolPort(), EncryptUtil.encryptAES(json, "type_drive_secret"),
                new AccountLoginHandler(activity, listener, 1, mStartMode, appSub.getDesktopBg(), this).setAutoLogin(false).setAccountInfo(appSub.getHost(), appSub.getToolPort(), info)).reconnect();
    }

    public final void sendConfigInfo() {
        if (appSub == null) {
            return;
        }
        // Posted through HandlerHelper, so reading the config, serialising it and sending run
        // later, not in the caller.
        HandlerHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ConfigInfo configInfo = appSub.getConfigInfo();
                String json = "";
                if (configInfo != null) {

                    json = GsonUtil.ToJsonString(configInfo);
                    // Remove empty or null gameArchiveId entries from the payload
                    json = json.replaceAll(",\"gameArchiveId\":null", "");
                    // Each pattern includes the leading comma, so {"a":1,"gameArchiveId":""}
                    // becomes {"a":1}; a gameArchiveId written first in the object is not matched.
                    json = json.replaceAll(",\"gameArchiveId\":\"\"", "");
                    json = json.replaceAll(",\"gameArchiveId\":\"null\"", "");
                    System.out.println("cccccccccccccJ" + json);

                } else {
                    // With no config, the payload is an object holding only the user name under
                    // "uuid".
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("uuid", appSub.getUserName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    json = GsonUtil.ToJsonString(jsonObject);
                }
                // This is the only send here that passes an explicit command value to
                // GameAccountSender; the handler code is 3.
                new GameAccountSender(appSub.getHost(), appSub.getToolPort(), (short) 0x0A02, EncryptUtil.encryptAES(json, "type_drive_secret"),
                        new AccountLoginHandler(activity, listener, 3, appSub.getStartMode(), appSub.getDesktopBg(), AssistantController.this)).reconnect();

            }
        });
    }

    public final void sendGameAccountInfo() {

        GameAccountInfo gameAccountInfo = appSub.getGameAccountInfo();
        // Type 5 carries the current account, or an empty string when there is none; the handler
        // code is 4.
        TypeAccountData<Object> accountData = new TypeAccountData<>(5,appSub.getStartMode(), appSub.getDesktopBg(), gameAccountInfo == null ? "" : gameAccountInfo);
        String json = new GsonHelper2().configure().create().toJson(accountData);
        new GameAccountSender(appSub.getHost(), appSub.getToolPort(), EncryptUtil.encryptAES(json, "type_drive_secret"),
                new AccountLoginHandler(activity, listener, 4, appSub.getStartMode(), appSub.getDesktopBg(), this).setAutoLogin(false).setAccountInfo(appSub.getHost(), appSub.getToolPort(), gameAccountInfo)).reconnect();

    }


    /**
     * Kept in a field so releaseWifiLocks can cancel the delayed post that onLogin schedules.
     */
    public final Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            notifyGamesConnectionStarted();
        }
    };

    /**
     * 发送登录指令
     **/
    public void onLogin() {

        // Clipboard text is forwarded only when this stored preference is on, and the send runs on
        // the UI thread.
        boolean using = SPController.getInstance().getBooleanValue("key_use_clipboard", false);
        if (using) { //是否开启剪切板通讯功能
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (session != null) {
                            session.sendTextMessage(CommonUtil.getClipboardText(AppInfo.getContext()));
                    }

                } } );

        }

        listener.onAssistantRes(1, 1001);
        if (this.status != 2){
            sendGames(pendingFlag);
        }

        // On a first login that has an account, start modes 1, 2, 4, 5 and 8 delay the
        // connection-started notification by 2000 ms through connectRunnable. Every other case
        // notifies at once.
        if (appSub.isFirstLogin() && appSub.getGameAccountInfo() != null) {
            if (appSub.getStartMode() == 1 || appSub.getStartMode() == 2 || appSub.getStartMode() == 8 || appSub.getStartMode() == 4 || appSub.getStartMode() == 5) {
                HandlerHelper.getInstance().postDelayed(connectRunnable, 2000);
            } else{
                notifyGamesConnectionStarted();
            }
        } else {
            notifyGamesConnectionStarted();
        }
    }

    /**
     * WIFI_MODE_FULL_HIGH_PERF is always requested, and low latency only from API 29. With
     * reference counting off, one release() frees each lock however many times acquire() ran.
     */
    public final void acquireWifiLocks() {
        /* Acquire Wifi locks */
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }
        highPerfLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "PelriTec High Perf Lock");
        highPerfLock.setReferenceCounted(false); // disable counting
        highPerfLock.acquire();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            lowLatencyLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "PelriTec Low Latency Lock");
            lowLatencyLock.setReferenceCounted(false); // disable counting
            lowLatencyLock.acquire();
        }
    }

    public void onAssistantClick() {
        openAssistant();
    }

    /**
     * true goes to sendLoginData with bFlag false; false goes to sendConfigInfo.
     */
    public void sendGames(boolean bFlag) {
        if (bFlag) {
            sendGameList(false);
        } else {
            sendConfigInfo();
        }
    }

    public void notifyGamesConnectionStarted() {
        if (listener != null) {
            listener.onGamesConnectionStarted();
        }
    }

    public void sendGameList(boolean bFlag) {
        sendLoginData(bFlag);
    }

    public void sendLoginData(boolean bFlag) {
        HandlerHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the HandlerHelper post and reads the current account list, account and
                // start mode when it executes. The account object is changed in place before
                // sending.
                List<GameAccountInfo> gameAccountInfos = appSub.getGameAccountInfos();
                GameAccountInfo gameAccountInfo = appSub.getGameAccountInfo();
                int startmode = appSub.getStartMode();
                if (gameAccountInfo != null) {
                    gameAccountInfo.setProductCode(null);
                    // Start modes 10 and 11 keep their steam args, turning null or empty into "";
                    // every other mode sets both to null.
                    if (gameAccountInfo.getStartmode() == 10 || gameAccountInfo.getStartmode() == 11) {
                        // steam 所需要信息
                        gameAccountInfo.setSteamArgs(TextUtils.isEmpty(gameAccountInfo.getSteamArgs()) ? "" : gameAccountInfo.getSteamArgs());
                        gameAccountInfo.setSteamGameArgs(TextUtils.isEmpty(gameAccountInfo.getSteamGameArgs()) ? "" : gameAccountInfo.getSteamGameArgs());
                    } else {
                        gameAccountInfo.setSteamArgs(null);
                        gameAccountInfo.setSteamGameArgs(null);
                    }
                }
                // Trace for start mode 0 with bFlag true: with a current account, type 0 carries
                // the list with autoLogin true; with only a non-empty list, autoLogin is false;
                // with neither, requestAccountInfo(0) runs. With bFlag false, control goes to
                // sendAccountInfo.
                if (startmode == -1 || startmode == 0) {
                    if (bFlag) {
                        if ((gameAccountInfos != null && gameAccountInfos.size() != 0) || gameAccountInfo != null) {
                            if (gameAccountInfo != null) {

                                TypeAccountData<List<GameAccountInfo>> accountData = new TypeAccountData<>(0,startmode, appSub.getDesktopBg(), gameAccountInfos);
                                String json = new GsonHelper2().configure().create().toJson(accountData);
                                GSLog.info("account INFO 0 : startmode = " + startmode);
                                new GameAccountSender(appSub.getHost(), appSub.getToolPort(), EncryptUtil.encryptAES(json, "type_drive_secret"),
                                        new AccountLoginHandler(activity, listener, 0, startmode, appSub.getDesktopBg(), AssistantController.this).setAutoLogin(true).setAccountInfo(appSub.getHost(), appSub.getToolPort(), gameAccountInfo)).reconnect();

                            } else {

                                TypeAccountData<List<GameAccountInfo>> accountData = new TypeAccountData<>(0,startmode, appSub.getDesktopBg(), gameAccountInfos);
                                String json = new GsonHelper2().configure().create().toJson(accountData);
                                GSLog.info("account INFO 00 : startmode = " + startmode);
                                new GameAccountSender(appSub.getHost(), appSub.getToolPort(), EncryptUtil.encryptAES(json, "type_drive_secret"),
                                        new AccountLoginHandler(activity, listener, 0, startmode, appSub.getDesktopBg(), AssistantController.this).setAutoLogin(false)).reconnect();

                            }

                        } else {
                            // No account available: request the account info for this start mode
                            requestAccountInfo(startmode);
                        }

                    } else {
                        // bFlag is false in this branch, so the expression is always true and
                        // sendAccountInfo sends type 4.
                        sendAccountInfo(gameAccountInfo, appSub.isFirstLogin() && bFlag ? false : true, startmode);
                    }

                } else if (startmode == 1 || startmode == 2 || startmode == 8 || startmode == 4 || startmode == 5) {
                    GSLog.info("account startmode = " + startmode);
                    // The same call as the other branches: on a first login with bFlag true,
                    // autoflag becomes false and type 1 is sent; otherwise type 4 is sent.
                    sendAccountInfo(gameAccountInfo, appSub.isFirstLogin() && bFlag ? false : true, startmode);

                } else {
                    sendAccountInfo(gameAccountInfo, appSub.isFirstLogin() && bFlag ? false : true, startmode);

                }
            }
        });
    }

    public void refreshGameAccount() {
        sendGameAccountInfo();
    }

    public StreamConnection getSession() {
        return session;
    }

    /**
     * Null locks are skipped. Besides releasing the locks, this cancels any pending
     * connectRunnable and clears the stream context's app reference.
     */
    public void releaseWifiLocks() {
        if (highPerfLock != null) {
            highPerfLock.release();
        }
        if (lowLatencyLock != null) {
            lowLatencyLock.release();
        }
        HandlerHelper.getInstance().removeCallbacks(connectRunnable);
        if (session != null && session.getStreamContext() != null) {
            session.getStreamContext().app = null;
        }
    }

    public void pasteClipboard() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (session != null) {
                    session.sendTextMessage(CommonUtil.getClipboardText(AppInfo.getContext()));
                }
            } } );
    }

    public void setPendingFlag(boolean flag) {
        this.pendingFlag = flag;
    }

    public void setCommandFlag(boolean iCommandFlag) {
        getSession().getStreamContext().maxPacketSize = iCommandFlag;
    }

    public void setStatus(int status) {
        this.status = status;
    }



}
