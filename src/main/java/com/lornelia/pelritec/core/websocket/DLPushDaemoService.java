/*
 * Keeps the shared websocket alive from one process-wide instance: startService starts a repeating
 * timer and stopService cancels it. On each tick the code makes sure a CloudPcWebsocketHandleStub
 * exists and is shared through WebSocketManager. It then reconnects when the socket is inactive or
 * the stub asks for it, and otherwise sends a heartbeat. DLServiceManager.mIsDameonServiceRunning
 * follows start and stop, and mDisposable holds the current timer so that only one runs at a time.
 */
package com.lornelia.pelritec.core.websocket;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.Keep;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.utils.GSLog;

import app.websocket.WebSocketManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DLPushDaemoService {
    private static final String TAG = "DLPushDaemoService";
    private static final int CHECK_INTERVAL = 10;
    private static final int RECONNECT_COUNT = 6;
    /**
     * Cached stub, taken from or published to WebSocketManager.INSTANCE.handleStub; it is never
     * cleared here.
     */
    private CloudPcWebsocketHandleStub mCloudPcWebsocketHandleStub;
    /**
     * Handle of the running timer, set in onSubscribe and disposed both before a restart and on
     * stop.
     */
    private Disposable mDisposable;
    /**
     * Counts connect calls made in the close-code 7/8 branch; it is reset to 0 only when a
     * heartbeat is sent.
     */
    private int mReconectCount;

    @Keep
    public static class DLPushDaemoServiceHolder{
        private static final DLPushDaemoService sInstance = new DLPushDaemoService();

        private DLPushDaemoServiceHolder() {
        }
    }

    public DLPushDaemoService() {
    }

    /**
     * The context argument is not used; all work runs on the holder's single instance.
     */
    public static void startService(Context context) {
        GSLog.info(TAG + " ---- startService");
        DLPushDaemoServiceHolder.sInstance.doWork();
    }


    public static void stopService(Context context) {
        GSLog.info(TAG + " --- stopService");
        DLPushDaemoServiceHolder.sInstance.stop();
    }

    /**
     * 避免连接管理的类为null
     */
    private void avertSocketHandlerIsNull() {
        // First adopt the stub already stored in WebSocketManager. The Wi-Fi sleep setting is
        // attempted whenever the local field was null, whether or not that stub existed.
        if (mCloudPcWebsocketHandleStub == null) {
            mCloudPcWebsocketHandleStub = WebSocketManager.INSTANCE.handleStub;
            try { //设置没屏也不休眠
                Settings.System.putInt(AppInfo.getContext().getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY, Settings.Global.WIFI_SLEEP_POLICY_NEVER);
            } catch (Exception e) {
                // Writing system settings can throw, for example without write permission; the
                // failure is only logged, so setup continues.
                GSLog.warning( TAG + " WIFI_SLEEP_POLICY e:" + e.getMessage());
            }
        }
        // Still null means no stub exists yet. Create one and publish it so that DLServiceManager
        // and later ticks reuse the same object, then call initListener.
        if (mCloudPcWebsocketHandleStub == null) {
            mCloudPcWebsocketHandleStub = new CloudPcWebsocketHandleStub();
            WebSocketManager.INSTANCE.handleStub = mCloudPcWebsocketHandleStub;
            mCloudPcWebsocketHandleStub.initListener();
            GSLog.info(TAG + " init CloudPcWebsocketHandleStub");
        }
    }


    private void doWork() {
        GSLog.info(TAG + " --onStartCommand-->");
        DLServiceManager.mIsDameonServiceRunning = true;
        // Dispose any earlier timer so that calling startService twice does not leave two timers
        // ticking.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // ticks after 1 and then every CHECK_INTERVAL units
        Observable.interval(Math.max(0L, 1L), Math.max(0L, CHECK_INTERVAL), unit, scheduler).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                try {
                    // Does work only until the field is first set; after that both null checks are
                    // skipped.
                    avertSocketHandlerIsNull();
                    int statusCode = mCloudPcWebsocketHandleStub.getCloseCode();
                    // Close codes 7 and 8 reconnect only when the socket is inactive, and return
                    // either way, so those ticks get no needReconnect check and no heartbeat. For
                    // example, code 8 with isActive true does nothing.
                    if (statusCode == 8 || statusCode == 7) {
                        if (!WebSocketManager.INSTANCE.isActive) {
                            GSLog.info(TAG + " HTTP_STATUS_ERROR websocket reconnecting......");
                            WebSocketHelper.instance().connect();
                            ++mReconectCount;
                            return;
                        }
                        return;
                    } else {
                        // For any other code, an inactive socket gets one connect call and the
                        // tick ends without a heartbeat.
                        if (!WebSocketManager.INSTANCE.isActive) {
                            // 检查连接
                            WebSocketHelper.instance().connect();
                            return;
                        }
                    }
                    // With the socket active, the stub chooses between a forced reconnect and a
                    // heartbeat.
                    if (mCloudPcWebsocketHandleStub.needReconnect()) {
                        WebSocketHelper.instance().connect();
                        GSLog.info(TAG + " needReconnect websocket reconnecting......");
                    } else {
                        mCloudPcWebsocketHandleStub.sendKeepAliveMessage();//发心跳包
                        mReconectCount = 0;
                    }
                }catch (Exception e){
                    // Exceptions inside a tick are logged and swallowed, so they never reach
                    // onError.
                    GSLog.warning(TAG + " e: " + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                t.getMessage();
                // An error from the timer itself triggers one connect call; nothing here starts a
                // new timer.
                WebSocketHelper.instance().connect();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void stop() {
        DLServiceManager.mIsDameonServiceRunning = false;
        // Ensures the stub exists so resetLastReceiveKeepAliveTime never runs on a null field,
        // even if stop comes before any start.
        avertSocketHandlerIsNull();
        mCloudPcWebsocketHandleStub.resetLastReceiveKeepAliveTime();
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }


}
