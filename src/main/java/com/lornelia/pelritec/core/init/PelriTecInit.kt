/*
 * Sets up the game-stream core at startup and ties the WebSocket observer to screen lifecycle.
 * Every init overload funnels into the four-argument one, which loads app info and both preference
 * stores, creates the HTTP client if needed, starts identity and logging, registers any optional
 * hooks and then builds the WebSocket manager. onResume and onPause add and remove a per-screen
 * observer on the handle stub that initWebSocket installs. Their safe calls do nothing while that
 * stub is null.
 */
package com.lornelia.pelritec.core.init

import android.content.Context
import android.text.TextUtils

import com.lornelia.base.communication.http.okhttp.OkHttpManager
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.computers.IdentityManager
import com.lornelia.pelritec.core.task.DLInteractiveApp
import com.lornelia.pelritec.core.task.DLUMshare
import com.lornelia.pelritec.core.task.DlLiveChat
import com.lornelia.pelritec.core.task.IInteractiveApp
import com.lornelia.pelritec.core.task.ILiveChat
import com.lornelia.pelritec.core.task.IUMShare
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.LogToFile
import com.lornelia.pelritec.core.websocket.BackgroundDataObserverImp
import com.lornelia.pelritec.core.websocket.CloudPcWebsocketHandleStub
import com.lornelia.pelritec.core.websocket.SocketHeaderInterceptor

import java.net.Proxy

import okhttp3.OkHttpClient

import app.websocket.WebSocketManager

object PelriTecInit {
    @JvmStatic
    fun init(context: Context) {
        init(context, null)
    }

    @JvmStatic
    fun init(context: Context, share: IUMShare?) {
        init(context, share, null, null)
    }

    @JvmStatic
    fun init(context: Context, share: IUMShare?, chat: ILiveChat?, app: IInteractiveApp?) {
        AppInfo.obtainAppInfo(context)
        SPController.getInstance().init(context)
        // Each of the two SPController classes from different packages gets init before
        // loadGameConfig, in that order.
        SPController.getInstance().loadGameConfig()
        com.lornelia.base.io.data.SPController.getInstance().init(context)
        com.lornelia.base.io.data.SPController.getInstance().loadGameConfig()
        // The HTTP client is created only when none exists, so repeated init calls keep the
        // existing client.
        if (OkHttpManager.getInstance().getOkHttpClient() == null) {
            OkHttpManager.getInstance().init(context)
        }
        IdentityManager.init(context)
        LogToFile.initLog(context)
        // Null hooks are skipped, and their singletons are left as they were.
        share?.let {
            DLUMshare.getInstance().init(it)
        }
        chat?.let {
            DlLiveChat.getInstance().init(it)
        }
        app?.let {
            DLInteractiveApp.getInstance().init(it)
        }
        // Runs last, after the preference stores and logging are set up.
        initWebSocket()
    }

    @JvmStatic
    fun init(context: Context, merchantsCode: String?, privilegeAppKey: String?, channelName: String?, app: IInteractiveApp?) {
        // Base setup runs first, so SPController is initialised before the three merchant values
        // are written; null arguments go straight to setStringValue.
        init(context, null, null, app)
        SPController.getInstance().setStringValue("key_merchants_code", merchantsCode)
        SPController.getInstance().setStringValue("key_app_key", privilegeAppKey)
        SPController.getInstance().setStringValue("key_channel_name", channelName)
    }


    /**
     * 初始化WebSocket相关
     */
    @JvmStatic
    fun initWebSocket() {
        // Each call replaces the manager's handleStub and client with new instances.
        val manager = WebSocketManager.INSTANCE
        val handleStub = CloudPcWebsocketHandleStub()
        manager.handleStub = handleStub
        // The stub is attached to the manager before its listeners are initialised.
        handleStub.initListener()

        // Both branches turn off retry on connection failure and add SocketHeaderInterceptor; only
        // the proxy setting differs.
        if (GSLog.mIsDebug) {
            manager.webSocketClient = OkHttpClient.Builder().retryOnConnectionFailure(false).addInterceptor(SocketHeaderInterceptor()).build()
        } else {
            // Release builds bypass any system proxy
            manager.webSocketClient = OkHttpClient.Builder().retryOnConnectionFailure(false).addInterceptor(SocketHeaderInterceptor()).proxy(Proxy.NO_PROXY).addInterceptor(com.quariza.standin.StandInHosts.interceptor()).build()
        }
    }

    /**
     * 在onPause调用
     */
    @JvmStatic
    fun onPause(context: Context) {
        // Observers are keyed by the calling class's simple name, so this removes the one onResume
        // added for the same screen class.
        WebSocketManager.INSTANCE.handleStub?.removeObserver(context.javaClass.simpleName)
    }

    /**
     * 在onResume调用
     */
    @JvmStatic
    fun onResume(context: Context) {
        val token: String? = SPController.getInstance().getString("key_wss_token", "")
        // Without a stored wss token, no observer is registered and no connection check runs.
        if (!TextUtils.isEmpty(token)) {
            // Registers a BackgroundDataObserverImp under the screen's simple name with -1 as the
            // third argument, then asks the stub to check that the connection is alive.
            WebSocketManager.INSTANCE.handleStub?.addObserver(context.javaClass.simpleName, BackgroundDataObserverImp(context), -1)
            WebSocketManager.INSTANCE.handleStub?.checkConnectAlive()
        }
    }
}
