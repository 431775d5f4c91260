/*
 * Keeps one process-wide helper that opens and closes the socket held by
 * WebSocketManager.INSTANCE, building its address from a token stored under "key_wss_token".
 * connect runs at most once per ten seconds, and stops early when the remote-login flag is set or
 * no token is stored. Otherwise it closes any current socket and builds a new client. On the first
 * run the manager has no HTTP client yet, so connect creates one with SocketHeaderInterceptor and
 * builds the client again. disconnect sets the remote-login flag, which keeps later connect calls
 * from doing anything until setRemoteLogin(false) clears it.
 */
package com.lornelia.pelritec.core.websocket;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;

import app.websocket.WebSocketManager;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;
import okhttp3.internal.ws.RealWebSocket;

import websocket.WebSocketClient;
import websocket.WebSocketClientImpl;

public class WebSocketHelper {
    /**
     * Wall-clock millis of the last connect call that got past the throttle. It starts at zero, so
     * the first call always proceeds.
     */
    private long mLastConnectTime;
    /**
     * Volatile because isRemoteLogin reads it without the lock that connect and disconnect
     * hold.
     */
    private volatile boolean mRemoteLogin = false;
    private volatile boolean mIgnoreInvalid = false;

    private WebSocketHelper(){

    }

    @Keep
    public static class WebSocketHolder {
        /**
         * The JVM initializes this holder class only on first access, so the single instance is
         * built lazily and exactly once.
         */
        private static final WebSocketHelper sInstance = new WebSocketHelper();

        private WebSocketHolder() {
        }
    }

    public static WebSocketHelper instance() {
        return WebSocketHelper.WebSocketHolder.sInstance;
    }
    
    /**
     * Synchronized so two threads cannot both pass the ten-second check and each build a client.
     */
    public synchronized void connect() {
        long now = System.currentTimeMillis();
        // Example: a call 4000 ms after the previous one returns here, while one at 12000 ms
        // passes. The stamp is stored before the remote-login and token checks, so a call stopped
        // by those checks still starts a new ten-second window.
        if(now - mLastConnectTime < 10*1000){
            return;
        }
        mLastConnectTime = now;
        
        if(mRemoteLogin){
            return;
        }
        String token = SPController.getInstance().getString("key_wss_token", "");
        // With no token the current socket, if any, is left untouched.
        if(TextUtils.isEmpty(token)) {
            return;
        }
        // 关闭当前连接
        WebSocketManager manager = WebSocketManager.INSTANCE;
        WebSocketClient client = manager.messagingHandler;
        // The old socket is closed with code 1000, and client.socketImpl is cleared so the replaced client
        // keeps no reference to it.
        if (client != null) {
            WebSocketClientImpl holder = client.socketImpl;
            if (holder != null) {
                WebSocket webSocket = holder.webSocket;
                if (webSocket != null) {
                    ((RealWebSocket) webSocket).close(1000, "Anormalclosure");
                }
                client.socketImpl = null;
            }
        }
        manager.isActive = false;
        try {
            String webSocketUrl = getWebSocketUrl();
            OkHttpClient okHttpClient = manager.webSocketClient;
            // On the first connect this throw is caught below, and the catch creates the HTTP
            // client.
            if (okHttpClient == null) {
                throw new IllegalStateException("Not initialized OkhttpClient");
            }
            WebSocketClient newClient = manager.messagingHandler = new WebSocketClient(okHttpClient, webSocketUrl, manager.callback);
            // connect() is called on the new client only when a handle stub exists. The catch path
            // creates the stub first, so it always reaches this call.
            if (manager.handleStub != null) {
                newClient.connect();
            }
        } catch (IllegalStateException e) {
            // Only the missing-client message takes the recovery path. Any other
            // IllegalStateException is rethrown wrapped.
            if(e.getMessage().contains("initialized")) {
                // 初始化 OkHttpClient 后重新连接
                if (manager.handleStub == null) {
                    (manager.handleStub = new CloudPcWebsocketHandleStub()).initListener();
                }
                // The HTTP client is built once and stored on the manager, so every later connect
                // takes the normal path above.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.retryOnConnectionFailure(false);
                builder.addInterceptor(new SocketHeaderInterceptor());
                manager.webSocketClient = builder.build();
                String webSocketUrl = getWebSocketUrl();
                OkHttpClient okHttpClient = manager.webSocketClient;
                if (okHttpClient == null) {
                    throw new IllegalStateException("Not initialized OkhttpClient");
                }
                WebSocketClient newClient = manager.messagingHandler = new WebSocketClient(okHttpClient, webSocketUrl, manager.callback);
                if (manager.handleStub != null) {
                    newClient.connect();
                }
            } else {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Synchronized with connect, so a connect in progress finishes before the socket is closed.
     * Setting the flag first makes any following connect return early. The socket is then closed
     * the same way connect closes it, and DLPushDaemoService is stopped.
     */
    public synchronized void disconnect() {
        mRemoteLogin = true;
        WebSocketManager manager = WebSocketManager.INSTANCE;
        WebSocketClient client = manager.messagingHandler;
        if (client != null) {
            WebSocketClientImpl holder = client.socketImpl;
            if (holder != null) {
                WebSocket webSocket = holder.webSocket;
                if (webSocket != null) {
                    ((RealWebSocket) webSocket).close(1000, "Anormalclosure");
                }
                client.socketImpl = null;
            }
        }
        manager.isActive = false;
        DLPushDaemoService.stopService(AppInfo.getContext());
    }

    public boolean isIgnoreInvalid() {
        return mIgnoreInvalid;
    }

    public boolean isRemoteLogin() {
        return mRemoteLogin;
    }

    public synchronized void setRemoteLogin(boolean remoteLogin) {
        this.mRemoteLogin = remoteLogin;
    }

    /**
     * Every call starts its own ten-second timer, and the first timer to fire clears the flag.
     */
    public void tempIgnoreInvalid(){
        mIgnoreInvalid = true;
        // 10秒内不web socket invalid消息
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // Math.max(10000L, 0L) is 10000, so the flag is cleared 10000 ms after the call. The
        // callback ignores the tick value.
        Observable.timer(Math.max(10000L, 0L), unit, scheduler).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object value) throws Exception {
                accept((Long) value);
            }

            public void accept(Long aLong) throws Exception {
                mIgnoreInvalid = false;
            }
        });
    }

    /**
     * The base address ends in '?', so the token becomes the first query parameter after "token=".
     */
    private static String getWebSocketUrl(){
        String token = SPController.getInstance().getString("key_wss_token", "");
        return getWsUrl() + "token=" + SPController.getInstance().getString("key_wss_token", "");
    }

    private static String getWsUrl(){
        // Develop mode selects the test host; otherwise the production host is used.
        if(!AppInfo.isDevelopMode()){
            return "wss://ws.example?";
        }  else  {
            return "wss://ws-test.example?";
        }
    }
}
