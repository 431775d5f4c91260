/*
 * Wraps a streaming NvConnection and runs the game-account exchange that follows once the stream
 * is up. The constructor creates the connection and takes Wi-Fi locks right away, and they stay
 * held until release() is called. When the stream starts, connectionStarted() may push the
 * clipboard, picks either the config-based fastStart() or the account-based doFastStart(), and
 * notifies the listener either at once or after a 2000 ms delay. Every send path builds a JSON
 * payload, encrypts it with EncryptUtil.encryptAES and starts a SendGameAccountToServer task
 * against app's host and tool port, with a GameAccountHandler that is given this helper back for
 * its callbacks.
 */
package com.lornelia.pelritec.core.binding.helper;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import com.lornelia.base.util.MResource;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.StreamConfiguration;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.ConfigInfo;
import com.lornelia.pelritec.core.bean.GameAccountInfo;
import com.lornelia.pelritec.core.bean.TypeAccountData;
import com.lornelia.pelritec.core.task.GameAccountHandler;
import com.lornelia.pelritec.core.task.SendGameAccountToServer;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.GsonUtil;
import com.lornelia.pelritec.core.utils.IdentityManager;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionHelper {
    public final Activity mActivity;
    public final IGamesListener mListener;
    public final GStreamAppSub app;
    public final NvConnection mConn;
    /**
     * Created and acquired in initNetwork(); stays null when the system returns no WifiManager,
     * which release() checks for.
     */
    public WifiManager.WifiLock highPerWifiLock ;
    /**
     * Only created on Android Q (API 29) and later, so on older devices it stays null even when a
     * WifiManager exists.
     */
    public WifiManager.WifiLock lowLatencyWifiLock ;

    //设置自动重连的标记
    public boolean mIsHasAutoReconnected;
    /**
     * Kept as a field so that release() can cancel the same instance that connectionStarted() may
     * have posted with a delay.
     */
    public final Runnable doConnectionStartedRunnable = new Runnable() {
        @Override
        public void run() {
            doConnectionStarted();
        }
    };
    /**
     * A value of 2 makes connectionStarted() skip the assistant login; it stays 0 until
     * setUserIdentify() is called.
     */
    public int mUserIdentify;

    public ConnectionHelper( Activity context, GStreamAppSub app, DlConnectionListener listener, StreamConfiguration configuration, IGamesListener gamesListener){
        this.mActivity = context;
        this.app = app;
        this.mListener = gamesListener;

        // The connection gets this device's unique id from IdentityManager, and initNetwork() then
        // locks Wi-Fi for the lifetime of this helper.
        mConn = new NvConnection(context, app, IdentityManager.getUniqueId(), listener, configuration );
        initNetwork();
    }

    /**
     * Locks are taken on the application context so they do not depend on the activity; release()
     * is the only place that frees them.
     */
    public final void initNetwork() {
        WifiManager wifiMgr =(WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr != null) {
            highPerWifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "PelriTec High Perf Lock");
            // With reference counting off, the single release() call frees the lock no matter how
            // often acquire() ran.
            highPerWifiLock.setReferenceCounted(false);
            highPerWifiLock.acquire();
            // WIFI_MODE_FULL_LOW_LATENCY only exists from API 29, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                lowLatencyWifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "PelriTec Low Latency Lock");
                lowLatencyWifiLock.setReferenceCounted(false);
                lowLatencyWifiLock.acquire();
            }
        }
    }

    public NvConnection getConn() {
        return mConn;
    }

    public void setIsHasAutoReconnected(boolean isHasAutoReconnected) {
        mIsHasAutoReconnected = isHasAutoReconnected;
    }

    public void setUserIdentify(int userIdentify) {
        this.mUserIdentify = userIdentify;
    }
    /**
     * 发送剪贴板
     */
    public void sendClipboardData() {
        // The clipboard is read and sent on the UI thread; the mConn check is kept inside the
        // posted block, which runs later.
        mActivity.runOnUiThread(()->{
            if (mConn != null) {
                mConn.sendClipboardData(CommonUtils.getClipboardText(AppInfo.getContext()));
            }
        });
    }

    public void connectionStarted() {
        // Pushing the clipboard on connect is opt-in and off by default through the stored
        // "key_use_clipboard" preference.
        if (SPController.getInstance().getBooleanValue("key_use_clipboard", false)) {
            mActivity.runOnUiThread(() -> {
                if (mConn != null) {
                    mConn.sendClipboardData(CommonUtils.getClipboardText(AppInfo.getContext()));
                }
            });
        }
        mListener.onAssistantRes(1, 1001);
        // A user identify of 2 skips the login entirely; the listener is still notified below.
        if(mUserIdentify != 2){
            doAssitantLogin(mIsHasAutoReconnected);
        }

        if(app.isFirstLogin()){
            GameAccountInfo account = app.getGameAccountInfo();
            if(account!=null){
                // Only a first login with an account and one of these start modes delays the
                // notification, for example start mode 8 waits 2000 ms, while start mode 3 or no
                // account notifies at once.
                if(app.getStartMode()==1 || app.getStartMode()==2
                        || app.getStartMode()==8 || app.getStartMode()==4
                        || app.getStartMode()==5 || app.getStartMode()==12){
                    HandlerHelper.getInstance().postDelayed(doConnectionStartedRunnable,2000);
                    return;
                }
            }
        }
        doConnectionStarted();
    }

    public void setLoadingFinish(boolean loadingFinsh) {
        // Only sets the flag on the connection context; getConn() returns the connection created
        // in the constructor.
        getConn().getConnContext().isLoadingFinsh = loadingFinsh;
    }

    public void doConnectionStarted() {
        if(mListener != null){
            mListener.onGamesConnectionStarted();
        }
    }

    public void doGameRepair() {
        gameRepair();
    }

    public void doAssitantLogin(boolean isHasAutoReconnected) {
        // After an automatic reconnect the account path runs with isFirstLogin false, so start
        // modes -1 and 0 fall through to startSingleGame(); otherwise the stored config is sent.
        if(isHasAutoReconnected){
            doFastStart(false);
        }else {
            fastStart();
        }
    }

    public final void fastStart() {
        // When app is null nothing is posted and no request is sent.
        if(app == null){
            return;
        }
        HandlerHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                String jsonString;

                ConfigInfo configInfo = app.getConfigInfo();
                if(configInfo!= null){
                    // Gson output may still hold empty gameArchiveId, language or diskToken
                    // entries; each replacement pattern includes the preceding comma, so it only
                    // removes a field that is not the first one in the object.
                    jsonString = GsonUtil.ToJsonString(configInfo);
                    // 去掉值为空的字段
                    jsonString = jsonString.replaceAll(",\"gameArchiveId\":null", "")
                            .replaceAll(",\"gameArchiveId\":\"\"", "")
                            .replaceAll(",\"gameArchiveId\":\"null\"", "")
                            .replaceAll(",\"language\":null", "")
                            .replaceAll(",\"language\":\"\"", "")
                            .replaceAll(",\"language\":\"null\"", "")
                            .replaceAll(",\"diskToken\":null", "")
                            .replaceAll(",\"diskToken\":\"\"", "")
                            .replaceAll(",\"diskToken\":\"null\"", "");
                }else {
                    // Without a ConfigInfo, a minimal object with diskToken, uuid and language is
                    // built; a JSONException is only logged, so the payload may lack keys.
                    JSONObject jsonObject = new JSONObject();
                    try{
                        jsonObject.put("diskToken",app.getDiskToken());
                        jsonObject.put("uuid",app.getUserName());
                        jsonObject.put("language",app.getLanguage());
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    jsonString = GsonUtil.ToJsonString(jsonObject);
                }
                // This request uses the constructor that also takes the fixed short 2562, and the
                // handler is created with request code 3.
                SendGameAccountToServer sendTask = new SendGameAccountToServer(app.getHost(),app.getToolPort(), (short) 2562,EncryptUtil.encryptAES(jsonString, "type_drive_secret"),
                        new GameAccountHandler(mActivity,mListener, 3,app.getStartMode(),app.getDesktopBg(),ConnectionHelper.this));
                sendTask.start();
            }
        });
    }

    public void doAccountAssistant() {
        doAccountAssist();
    }

    public final void doAccountAssist() {
        // Clicks are throttled through a persisted timestamp: with the last click stored at 10000
        // ms and now at 13000 ms, the 3000 ms gap is under 5000, so only a toast is shown.
        if (System.currentTimeMillis() - SPController.getInstance().getLongValue("key_auto_gaccount_assistant_click_time", 0) < 5000) {
            if (mListener != null) {
                mListener.showToast(mActivity.getString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_click_frequently")));
            }
            return;
        }
        // The timestamp is stored before the assistant check, so a click that only shows the info
        // toast also starts a new 5000 ms window.
        SPController.getInstance().setLongValue("key_auto_gaccount_assistant_click_time", System.currentTimeMillis());

        if(mListener!=null){
            Map<String, Object> attributes = new HashMap<>(1);
            attributes.put("control_panel_event_position", "7");
            mListener.analysysTrack("control_panel_event",attributes);
        }

        if (app.getIsGAssistantOpen() == 1) {
            if (mListener != null){
                mListener.showXToastLong(mActivity.getString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_info")));
                mListener.analysysTrack("game_login_not_open_assistant");
            }
        } else {
            // Type 2 with no account payload; the handler gets request code 2.
            TypeAccountData info = new TypeAccountData<>(2, app.getStartMode(), app.getDesktopBg(), null);

            SendGameAccountToServer sendTask = new SendGameAccountToServer(app.getHost(),app.getToolPort(), EncryptUtil.encryptAES(GsonUtil.ToJsonString(info), "type_drive_secret"),
                    new GameAccountHandler(mActivity,mListener, 2,app.getStartMode(),app.getDesktopBg(),ConnectionHelper.this));
            sendTask.start();
        }
    }

    public void doFastStart(boolean isFirstLogin) {
        doFastStartPrivate(isFirstLogin);
    }

    public void doFastStartPrivate(boolean isFisrtFastEntry) {
        final boolean finalIsFirstFastEntry = isFisrtFastEntry;
        HandlerHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Runs through HandlerHelper; the account list, single account and start mode are
                // read once and used for every branch below.
                List<GameAccountInfo> accountInfos = app.getGameAccountInfos();
                GameAccountInfo gameAccountInfo = app.getGameAccountInfo();
                final int startmode = app.getStartMode();

                if (gameAccountInfo != null){
                    // The account is normalised before serialisation; Gson omits null fields by
                    // default, so productCode is dropped and the Steam fields are kept as empty
                    // strings only for account start modes 10 and 11.
                    gameAccountInfo.setProductCode(null);
                    int startmode2 = gameAccountInfo.getStartmode();
                    if(startmode2 == 10 || startmode2 == 11){
                        gameAccountInfo.setSteamArgs(gameAccountInfo.getSteamArgs() != null ? gameAccountInfo.getSteamArgs() : "");
                        gameAccountInfo.setSteamGameArgs(gameAccountInfo.getSteamGameArgs() != null ? gameAccountInfo.getSteamGameArgs() : "");
                    }else{
                        gameAccountInfo.setSteamArgs(null);
                        gameAccountInfo.setSteamGameArgs(null);
                    }
                }
                // The list-based request only runs on a first fast entry with start mode -1 or 0;
                // start mode 0 with finalIsFirstFastEntry false goes to the final else branch and
                // startSingleGame().
                if((startmode == -1  || startmode == 0) && finalIsFirstFastEntry){
                    // With neither a non-empty list nor a single account, only the desktop
                    // background is sent.
                    if(!((accountInfos!=null&&accountInfos.size()!=0)||gameAccountInfo!=null)){
                        sendDeskBgOnly(startmode);
                        return;
                    }

                    // With a single account the handler is flagged as a first fast entry and gets
                    // the host, port and account; without one it is not flagged and gets no such
                    // parameters.
                    if(gameAccountInfo != null){
                        String desBg = app.getDesktopBg();
                        TypeAccountData info = new TypeAccountData<>(0, startmode, desBg, accountInfos);
                        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(info);

                        GSLog.info("account INFO 0 : "+json +" ,startmode = "+startmode);

                        String ip = app.getHost();
                        int drivePort = app.getToolPort();
                        String jsonEcry = EncryptUtil.encryptAES(json, "type_drive_secret");
                        GameAccountHandler tempHandler = new GameAccountHandler(mActivity, mListener,0, startmode, app.getDesktopBg(), ConnectionHelper.this)
                                .setIsFirstFastEntry(true)
                                .setFistFastEntryParams(app.getHost(),app.getToolPort(), gameAccountInfo);
                        SendGameAccountToServer sendTask = new SendGameAccountToServer(ip,drivePort, jsonEcry, tempHandler);

                        sendTask.start();
                    }else {
                        String desBg = app.getDesktopBg();
                        TypeAccountData info = new TypeAccountData<>(0, startmode, desBg, accountInfos);
                        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(info);
                        GSLog.info("account INFO 00 : "+json +" ,startmode = "+startmode);

                        String ip = app.getHost();
                        int drivePort = app.getToolPort();
                        String jsonEcry = EncryptUtil.encryptAES(json, "type_drive_secret");
                        GameAccountHandler tempHandler = new GameAccountHandler(mActivity, mListener,0, startmode, app.getDesktopBg(), ConnectionHelper.this)
                                .setIsFirstFastEntry(false);
                        SendGameAccountToServer sendTask = new SendGameAccountToServer(ip,drivePort, jsonEcry, tempHandler);
                        sendTask.start();
                    }
                }else if (startmode == 1 || startmode == 2 || startmode == 8 || startmode == 4 || startmode == 5 || startmode == 12) {
                    GSLog.info("account startmode = "+startmode+" , "+GsonUtil.ToJsonString(gameAccountInfo));
                    // isHasPwd is false only when this is both the app's first login and a first
                    // fast entry; for example a reconnect passes false as the entry flag and so
                    // sends with isHasPwd true.
                    startSingleGame(gameAccountInfo,app.isFirstLogin() && finalIsFirstFastEntry?false:true, startmode);
                }else{
                    startSingleGame(gameAccountInfo,app.isFirstLogin() && finalIsFirstFastEntry?false:true, startmode);
                }
            }
        });
    }

    /**
     * Sends one account with handler request code 1; a null account sends nothing and reports
     * nothing to the listener.
     */
    public final void startSingleGame(GameAccountInfo gameAccountInfo,boolean isHasPwd, int startmode){
        if(gameAccountInfo==null){
            return;
        }
        // The request type follows isHasPwd: false gives type 1 and true gives type 4.
        TypeAccountData info = new TypeAccountData<>(!isHasPwd?1:4, startmode, app.getDesktopBg(), gameAccountInfo);
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(info);
        GSLog.info("account INFO 000 : "+json +" ,startmode = "+startmode);
        String ip = app.getHost();
        int drivePort = app.getToolPort();
        String jsonEcry = EncryptUtil.encryptAES(json, "type_drive_secret");
        GameAccountHandler tempHandler = new GameAccountHandler(mActivity,mListener, 1, startmode, app.getDesktopBg(), ConnectionHelper.this)
                .setIsFirstFastEntry(false)
                .setFistFastEntryParams(app.getHost(),app.getToolPort(), gameAccountInfo);
        SendGameAccountToServer sendTask = new SendGameAccountToServer(ip,drivePort, jsonEcry, tempHandler);
        sendTask.start();
    }

    /**
     * TextUtils.isEmpty covers both null and "", so without a desktop background no request is
     * sent.
     */
    public final void sendDeskBgOnly(int startmode){
        if(TextUtils.isEmpty(app.getDesktopBg())){
            return;
        }
        // An empty string is sent as the account payload, and the handler is flagged as a first
        // fast entry with a null account.
        TypeAccountData info = new TypeAccountData<>(0, startmode, app.getDesktopBg(), "");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(info);
        GSLog.info("account INFO 0000 : "+json +" ,startmode = "+startmode);
        String ip = app.getHost();
        int drivePort = app.getToolPort();
        String jsonEcry = EncryptUtil.encryptAES(json, "type_drive_secret");
        GameAccountHandler tempHandler = new GameAccountHandler(mActivity,mListener, 0, startmode, app.getDesktopBg(), ConnectionHelper.this)
                .setIsFirstFastEntry(true)
                .setFistFastEntryParams(app.getHost(),app.getToolPort(), null);
        SendGameAccountToServer sendTask = new SendGameAccountToServer(ip,drivePort, jsonEcry, tempHandler);
        sendTask.start();
    }

    /**
     * Repair sends type 5 with handler request code 4; without an account an empty string takes
     * the account's place in the payload.
     */
    public final void gameRepair(){
        GameAccountInfo gameAccountInfo = app.getGameAccountInfo();
        TypeAccountData info = new TypeAccountData<>(5, app.getStartMode(), app.getDesktopBg(), gameAccountInfo==null?"":gameAccountInfo);
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(info);
        String ip = app.getHost();
        int drivePort = app.getToolPort();
        String jsonEcry = EncryptUtil.encryptAES(json, "type_drive_secret");
        GameAccountHandler tempHandler = new GameAccountHandler(mActivity,mListener, 4, app.getStartMode(), app.getDesktopBg(), ConnectionHelper.this)
                .setIsFirstFastEntry(false)
                .setFistFastEntryParams(app.getHost(),app.getToolPort(), gameAccountInfo);
        SendGameAccountToServer sendTask = new SendGameAccountToServer(ip,drivePort, jsonEcry, tempHandler);
        sendTask.start();
    }

    /**
     * Must be called when the helper is no longer used, because the Wi-Fi locks taken in the
     * constructor are freed only here.
     */
    public void release() {
        if (highPerWifiLock != null){
            highPerWifiLock.release();
        }
        if (lowLatencyWifiLock != null){
            lowLatencyWifiLock.release();
        }
        // Cancels a delayed doConnectionStarted() so the listener is not notified after release.
        HandlerHelper.getInstance().removeCallbacks(doConnectionStartedRunnable);
        if(mConn!=null&&mConn.getConnContext()!=null){
            // Clears the activity reference held by the connection context; the connection itself
            // is not closed here.
            mConn.getConnContext().context = null ;
        }
    }
}
