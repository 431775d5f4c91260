/*
 * Builds encrypted account requests and sends them to the streaming host's tool port. Each send
 * path wraps a TypeAccountData (an int code, the start mode, the desktop background and a payload)
 * as JSON, encrypts it with EncryptUtil.encryptAES under a fixed key string, and passes it with a
 * LoginAssistantHandler to a SendGameAccountToServer (start() sends it). The three senders differ
 * only in that first code (2, 5, or 4/1) and in the mode given to the handler (2, 4, 1). Host
 * and port are read from the shared GStreamApp at each send. The constructor also opens the
 * StreamConnection and holds Wi-Fi locks for the whole stream.
 */
package app.pelritec.task;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.GameAccountInfo;
import com.lornelia.pelritec.core.bean.TypeAccountData;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.GsonUtil;
import com.lornelia.pelritec.core.utils.IdentityManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.lornelia.base.util.MResource;
import com.lornelia.pelritec.core.task.SendGameAccountToServer;
import app.stream.LoginAssistantHandler;
import app.stream.connection.StreamConfiguration;
import app.stream.connection.StreamConnection;

import java.util.HashMap;

/**
 * 打开游戏云助手
 */
public final class AccountAssistant {
    public final Activity activity;
    public final GStreamApp gStreamApp;
    public final StreamConnection streamHelper;
    public final IGamesListener gamesListener;
    /**
     * 锁频WifiLock
     */
    public WifiManager.WifiLock highPerfLock;
    /**
     * Android 10 及以上的低延迟WifiLock
     */
    public WifiManager.WifiLock lowLatencyLock;

    /**
     * Stores the collaborators and builds the StreamConnection from the listener and config, then
     * takes the Wi-Fi locks; it must run on a thread where activity is usable.
     */
    public AccountAssistant(Activity activity, GStreamApp gStreamApp, AssistantListener assistantListener, StreamConfiguration streamConfig, IGamesListener gamesListener) {
        this.activity = activity;
        this.gStreamApp = gStreamApp;
        this.gamesListener = gamesListener;
        Object semaphore = StreamConnection.connectionSemaphore;
        IdentityManager.getUniqueId();
        streamHelper = new StreamConnection(activity, gStreamApp, assistantListener, streamConfig);
        //锁频
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getSystemService can return null; then no lock is created and both lock fields stay
        // null.
        if (wifi != null) {
            // The high-perf lock is acquired here and not released in this class
            highPerfLock = wifi.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "PelriTec High Perf Lock");
            // Not reference-counted, so repeated acquire calls do not stack and one release frees
            // the lock.
            highPerfLock.setReferenceCounted(false);
            highPerfLock.acquire();
            // WIFI_MODE_FULL_LOW_LATENCY exists only from API 29 (Q), so on older devices
            // lowLatencyLock stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                lowLatencyLock = wifi.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "PelriTec Low Latency Lock");
                lowLatencyLock.setReferenceCounted(false);
                lowLatencyLock.acquire();
            }
        }
    }

    public int count;
    public boolean paused;
    /** The live-room identity the game view copies in from DlLiveChat (2 = viewer). */
    public int userIdentity;
    /** Set once a (re)connect has been started on streamHelper. */
    public boolean connectionStarted;

    /**
     * Field initializers run before the constructor body, so this AccountSendTask is built with
     * the int 2 before activity, gStreamApp and the other finals are assigned.
     */
    public final AccountSendTask callback = new AccountSendTask(this, 2);

    /**
     * 发送GameAccount信息给主机端
     *
     * @param assistant  发送所用的助手
     * @param info       用户数据
     * @param isAutoOpen 是否是自动打开游戏云助手
     * @param flag       启动模式
     */
    public static void sendAccountInfo(AccountAssistant assistant, GameAccountInfo info, boolean isAutoOpen, int flag) {
        // A null info sends nothing and creates no handler.
        if (info == null) {
            return;
        }
        // Auto-open uses code 4, a manual send uses 1; e.g. auto-open with flag 3 serializes (4,
        // 3, desktopBg, info).
        int accountType = isAutoOpen ? 4 : 1;
        GStreamApp gStreamApp = assistant.gStreamApp;
        TypeAccountData<GameAccountInfo> data = new TypeAccountData<>(accountType, flag, gStreamApp.getDesktopBg(), info);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String s = gson.toJson(data);
        GSLog.info("account INFO 000 : startmode = " + flag);

        String host = gStreamApp.getHost();
        int toolPort = gStreamApp.getToolPort();
        String signSH = EncryptUtil.encryptAES(s, "YOUR_TYPE_DRIVE_SECRET");
        String from = gStreamApp.getDesktopBg();
        // Handler mode 1 with this assistant; retry is turned off, and host, port and the account
        // info are set on the handler itself.
        LoginAssistantHandler handler = new LoginAssistantHandler(assistant.activity, assistant.gamesListener, 1, flag, from, assistant);
        handler.autoRetry = false;
        handler.host = gStreamApp.getHost();
        handler.port = gStreamApp.getToolPort();
        handler.accountInfo = info;
        new SendGameAccountToServer(host, toolPort, signSH, handler).start();
    }

    /**
     * 请求游戏云助手
     */
    public void requestAssistant() {
        // Rate limit: the last click time defaults to 0, so the first ever click passes; e.g. last
        // at 10000 ms and now 13000 ms gives 3000 < 5000, so the click is refused.
        long lastTime = SPController.getInstance().getLongValue("key_auto_gaccount_assistant_click_time", 0);
        if (System.currentTimeMillis() - lastTime < 5000) {
            if (gamesListener != null) {
                gamesListener.showToast(activity.getString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_click_frequently")));
            }
            return;
        }
        // 记录本次点击的时间
        SPController.getInstance().setLongValue("key_auto_gaccount_assistant_click_time", System.currentTimeMillis());
        if (gamesListener != null) {
            HashMap<String, Object> extra = new HashMap<>(1);
            extra.put("control_panel_event_position", "7");
            gamesListener.analysysTrack("control_panel_event", extra);
        }

        // A value of 1 only shows the info toast and tracks the event; no request is sent.
        if (gStreamApp.getIsGAssistantOpen() == 1) {
            if (gamesListener != null) {
                gamesListener.showXToastLong(activity.getString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_info")));
                gamesListener.analysysTrack("game_login_not_open_assistant");
            }
            return;
        }
        int startMode = gStreamApp.getStartMode();
        // Code 2 with a null payload: this request carries no account data.
        TypeAccountData<GameAccountInfo> data = new TypeAccountData<>(2, startMode, gStreamApp.getDesktopBg(), null);
        String host = gStreamApp.getHost();
        int toolPort = gStreamApp.getToolPort();
        // Serialized through GsonUtil instead of the local Gson with HTML escaping disabled that
        // the other two senders use.
        String sig = EncryptUtil.encryptAES(GsonUtil.ToJsonString(data), "YOUR_TYPE_DRIVE_SECRET");
        int flag = gStreamApp.getStartMode();
        String from = gStreamApp.getDesktopBg();
        // Handler mode 2; unlike the other senders, autoRetry, host, port and accountInfo are left
        // unset here.
        LoginAssistantHandler handler = new LoginAssistantHandler(activity, gamesListener, 2, flag, from, this);
        new SendGameAccountToServer(host, toolPort, sig, handler).start();
    }

    /**
     * The settings menu's game repair: sends the account info with code 5, as ConnectionHelper's
     * doGameRepair does.
     */
    public void doGameRepair() {
        sendGameAccount();
    }

    /**
     * 发送GameAccount信息给主机端
     */
    public void sendGameAccount() {
        GameAccountInfo info = gStreamApp.getGameAccountInfo();
        // When no account info exists, an empty string is sent as the payload, which is why the
        // data is typed as Object.
        TypeAccountData<Object> data = new TypeAccountData<>(5, gStreamApp.getStartMode(), gStreamApp.getDesktopBg(), info != null ? info : "");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String s = gson.toJson(data);
        String host = gStreamApp.getHost();
        int toolPort = gStreamApp.getToolPort();
        String signSH = EncryptUtil.encryptAES(s, "YOUR_TYPE_DRIVE_SECRET");
        int flag = gStreamApp.getStartMode();
        String from = gStreamApp.getDesktopBg();
        // Handler mode 4; accountInfo may be null here when GStreamApp held none.
        LoginAssistantHandler handler = new LoginAssistantHandler(activity, gamesListener, 4, flag, from, this);
        handler.autoRetry = false;
        handler.host = gStreamApp.getHost();
        handler.port = gStreamApp.getToolPort();
        handler.accountInfo = info;
        new SendGameAccountToServer(host, toolPort, signSH, handler).start();
    }
}
