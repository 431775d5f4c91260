package com.lornelia.pelritec.core.init;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.communication.http.okhttp.OkHttpManager;
import com.lornelia.base.communication.websocketg.WebSocketClientWrapperG;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.computers.IdentityManager;
import com.lornelia.pelritec.core.task.DLInteractiveApp;
import com.lornelia.pelritec.core.task.DLUMshare;
import com.lornelia.pelritec.core.task.DlLiveChat;
import com.lornelia.pelritec.core.task.IInteractiveApp;
import com.lornelia.pelritec.core.task.ILiveChat;
import com.lornelia.pelritec.core.task.IUMShare;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.LogToFile;
import com.lornelia.pelritec.core.websocket.BackgroundDataObserverImp;
import com.lornelia.pelritec.core.websocket.CloudPcWebsocketHandleStub;
import com.lornelia.pelritec.core.websocket.SocketHeaderInterceptor;

import java.net.Proxy;

import okhttp3.OkHttpClient;

public class PelriTecInit {

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, String merchantsCode,String appKey,String channelName, IInteractiveApp interactiveApp) {
        // No share or chat callbacks are set. The merchant settings are written after init,
        // because SPController is only initialised inside it.
        init(context, null, null, interactiveApp);
        SPController.getInstance().setStringValue("key_merchants_code", merchantsCode);
        SPController.getInstance().setStringValue("key_app_key", appKey);
        SPController.getInstance().setStringValue("key_channel_name", channelName);
    }

    public static void init(Context context, IUMShare IUMShare) {
        init(context, IUMShare, null, null);
    }

    public static void init(Context context, IUMShare IUMShare, ILiveChat iLiveChat, IInteractiveApp interactiveApp) {
        AppInfo.obtainAppInfo(context);
        // Each SPController must receive the context before loadGameConfig reads from it.
        SPController.getInstance().init(context);
        SPController.getInstance().loadGameConfig();
        com.lornelia.base.io.data.SPController.getInstance().init(context);
        com.lornelia.base.io.data.SPController.getInstance().loadGameConfig();
        // An existing client is kept, so repeated init calls do not replace it.
        if (OkHttpManager.getInstance().getOkHttpClient() == null) {
            OkHttpManager.getInstance().init(context);
        }
        // Runs on every init call and reloads the stored ID from disk.
        IdentityManager.init(context);
        LogToFile.initLog(context);
        // Each callback is optional; null skips its registration.
        if (IUMShare != null) {
            DLUMshare.getInstance().init(IUMShare);
        }
        if (iLiveChat != null) {
            DlLiveChat.getInstance().init(iLiveChat);
        }
        if (interactiveApp != null) {
            DLInteractiveApp.getInstance().init(interactiveApp);
        }
        // Runs last and replaces the handler stub and the OkHttp client on every call.
        initWebSocket();
    }

    /**
     * 初始化Websocket
     */
    public static void initWebSocket() {
        //WebSocketHandlerStub初始化
        WebSocketClientWrapperG.getInstance().setWebSocketHandleStub(new CloudPcWebsocketHandleStub());
        //okhttpclient初始化
        OkHttpClient okHttpClient;
        // Debug builds follow the system proxy, while release builds force direct connections.
        // Automatic retry is off in both.
        if (GSLog.mIsDebug) {
            okHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .addInterceptor(new SocketHeaderInterceptor())
                    .build();
        } else {
            okHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .addInterceptor(new SocketHeaderInterceptor())
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        WebSocketClientWrapperG.getInstance().initOkhttpClient(okHttpClient);
    }

    /**
     * 在activity的onresume方法中调用
     */
    public static void onResume(Context context) {
        String token = SPController.getInstance().getString("key_wss_token", "");
        // Only acts when a token is saved and a stub exists. The cast relies on initWebSocket
        // having installed a CloudPcWebsocketHandleStub.
        if (!TextUtils.isEmpty(token) && WebSocketClientWrapperG.getInstance().getWebSocketHandleStub() != null) {
            //添加观察者
            WebSocketClientWrapperG.getInstance().getWebSocketHandleStub().addObserver(context.getClass().getSimpleName(),
                    new BackgroundDataObserverImp(context), -1);
            CloudPcWebsocketHandleStub cloudPcWebsocketHandleStub =
                    (CloudPcWebsocketHandleStub) WebSocketClientWrapperG.getInstance().getWebSocketHandleStub();
            cloudPcWebsocketHandleStub.checkConnectAlive();
        }
    }

    /**
     * 在activity的onpause方法中调用
     */
    public static void onPause(Context context) {
        boolean flag = WebSocketClientWrapperG.getInstance().getWebSocketHandleStub() != null;
        if (flag) {
            // Removes by the same class-name key, so it must be called with the activity that was
            // passed to onResume.
            WebSocketClientWrapperG.getInstance().getWebSocketHandleStub().removeObserver(context.getClass().getSimpleName());
        }
    }
}
