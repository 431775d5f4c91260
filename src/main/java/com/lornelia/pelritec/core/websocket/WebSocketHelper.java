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
import androidx.work.impl.constraints.trackers.h_2;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.google.firebase.messaging.m_2;

import app.websocket.WebSocketManager;

import fl.q_2;

import java.util.concurrent.TimeUnit;

import kl.e_2;

import okhttp3.f0_2;
import okhttp3.g0_2;
import okhttp3.internal.ws.g_2;
import okhttp3.s0_2;

import ql.f_2;

public class WebSocketHelper {
    /**
     * Wall-clock millis of the last connect call that got past the throttle. It starts at zero, so
     * the first call always proceeds.
     */
    private long mLastConnectTime;
    /**
     * Volatile because disconnect and isRemoteLogin read and write it without the lock that
     * connect holds.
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
        m_2 client = manager.client;
        // The old socket is closed with code 1000, and client.f is cleared so the replaced client
        // keeps no reference to it.
        if (client != null) {
            h_2 holder = (h_2) client.f;
            if (holder != null) {
                s0_2 webSocket = (s0_2) holder.e;
                if (webSocket != null) {
                    ((g_2) webSocket).b(1000, "Anormalclosure");
                }
                client.f = null;
            }
        }
        manager.connected = false;
        try {
            String webSocketUrl = getWebSocketUrl();
            g0_2 okHttpClient = manager.okHttpClient;
            // On the first connect this throw is caught below, and the catch creates the HTTP
            // client.
            if (okHttpClient == null) {
                throw new IllegalStateException("Not initialized OkhttpClient");
            }
            m_2 newClient = manager.client = new m_2(okHttpClient, webSocketUrl, manager.listener);
            // i() is called on the new client only when a handle stub exists. The catch path
            // creates the stub first, so it always reaches this call.
            if (manager.handleStub != null) {
                newClient.i();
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
                f0_2 builder = new f0_2();
                builder.f = false;
                builder.a(new SocketHeaderInterceptor());
                manager.okHttpClient = new g0_2(builder);
                String webSocketUrl = getWebSocketUrl();
                g0_2 okHttpClient = manager.okHttpClient;
                if (okHttpClient == null) {
                    throw new IllegalStateException("Not initialized OkhttpClient");
                }
                m_2 newClient = manager.client = new m_2(okHttpClient, webSocketUrl, manager.listener);
                if (manager.handleStub != null) {
                    newClient.i();
                }
            } else {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Not synchronized. Setting the flag first makes any following connect return early. The
     * socket is then closed the same way connect closes it, and DLPushDaemoService is stopped.
     */
    public void disconnect() {
        mRemoteLogin = true;
        WebSocketManager manager = WebSocketManager.INSTANCE;
        m_2 client = manager.client;
        if (client != null) {
            h_2 holder = (h_2) client.f;
            if (holder != null) {
                s0_2 webSocket = (s0_2) holder.e;
                if (webSocket != null) {
                    ((g_2) webSocket).b(1000, "Anormalclosure");
                }
                client.f = null;
            }
        }
        manager.connected = false;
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
        q_2 scheduler = f_2.a;
        ml.a_2.a(unit, "unit is null");
        ml.a_2.a(scheduler, "scheduler is null");
        // Math.max(10000L, 0L) is 10000, so the flag is cleared 10000 ms after the call. The
        // callback ignores the tick value.
        new io.reactivex.internal.operators.observable.g0_2(Math.max(10000L, 0L), scheduler).g(new e_2() {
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
