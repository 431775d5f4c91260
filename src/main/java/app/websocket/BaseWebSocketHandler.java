/*
 * Incoming WebSocket frames are turned into delayed posts on a main-looper handler, and close or
 * failure events go to a background task. Text and binary frames are each timestamped into
 * lastMsgTime. computeSendDelay then uses those timestamps to spread out bursts before the handler
 * receives the message. Observers live in a string-keyed map guarded by one static lock shared by
 * every instance. They are notified from copies of that map, so callbacks run outside the lock.
 * initListener fills in any unset listeners, and close handling passes
 * mOnProcessCloseInBackgroundListener into IntegerTask.
 */
package app.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseIntArray;

import app.chip.ChipStateHolder;
import app.messaging.DispatchHandler;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.BackgroundDataObserver;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.GSLog;
import com.google.common.collect.db_2;

import java.util.ArrayList;
import java.util.HashMap;

import message.task.BinaryRawListener;
import message.task.CloseBackgroundListener;
import message.task.IntegerTask;
import message.task.TextTaskListener;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public abstract class BaseWebSocketHandler {
    private static final String TAG = "WebSocketHandleStub";
    private static final byte[] mLock = new byte[0];
    public static final int ON_OPEN_REFRESH = 0;
    public static final int ON_CLOSE_REFRESH = 1;
    public static final int ON_MESSAGE_REFRESH = 2;
    /**
     * 发送消息的合理间隔
     */
    private static final int REASONABLE_INTERVAL = 500;
    /**
     * Close-code to string-resource table; codes 744 and 747 share one message.
     */
    private static final SparseIntArray mCloseCodes = new SparseIntArray();
    /**
     * Used as Message.what so the dispatch handler can tell a ByteString payload from a String
     * one.
     */
    private static final int MSG_TYPE_BYTE = 0;
    private static final int MSG_TYPE_STRING = 1;

    static {
        mCloseCodes.put(2, R.string.wss_bad_header);
        mCloseCodes.put(4, R.string.wss_eof_exception);
        mCloseCodes.put(7, R.string.wss_http_status_error);
        mCloseCodes.put(3, R.string.wss_no_header);
        mCloseCodes.put(0, R.string.wss_connect_fail_none);
        mCloseCodes.put(1, R.string.wss_receive_no_response_from_server);
        mCloseCodes.put(6, R.string.wss_socket_time_out);
        mCloseCodes.put(5, R.string.wss_ssl_exception);
        mCloseCodes.put(9, R.string.wss_connect_fail_unknow);
        mCloseCodes.put(8, R.string.wss_connection_close_normal);
        mCloseCodes.put(744, R.string.wss_close_exist_connection);
        mCloseCodes.put(751, R.string.wss_connection_refused);
        mCloseCodes.put(747, R.string.wss_close_exist_connection);
    }
    /**
     * Shared with the static preRefreshObservers; every access goes through mLock.
     */
    private final HashMap<String, BackgroundDataObserver> observerHashMap = new HashMap<>();
    public TextTaskListener mOnProcesssTextTaskListener;
    public BinaryRawListener mOnProcessBinaryOrRawListener;
    private CloseBackgroundListener mOnProcessCloseInBackgroundListener;
    /**
     * 保存最近收到消息的时间
     */
    private ArrayList<Long> lastMsgTime = new ArrayList<>();
    private long lastDueTime = 0;
    /**
     * 处理发送消息时间间隔问题
     */
    private Handler mHandler = new DispatchHandler(this, Looper.getMainLooper(), 16);

    /**
     * 通知所有观察者即将刷新
     */
    public static void preRefreshObservers(BaseWebSocketHandler handler, int code) {
        HashMap<String, BackgroundDataObserver> tmpOb;
        synchronized (mLock) {
            // Snapshot under the lock so preRefresh callbacks may add or remove observers without
            // holding mLock or disturbing the loop.
            tmpOb = new HashMap<>(handler.observerHashMap);
        }
        for (String key : tmpOb.keySet()) {
            tmpOb.get(key).preRefresh(code);
        }
    }

    public static String getCloseCodeDetail(int closeCode) {
        // SparseIntArray returns 0 for an unmapped key, so id 0 means no specific message; for
        // example code 1006 yields the unknown-failure text followed by " : 1006".
        int id = mCloseCodes.get(closeCode);
        if (AppInfo.getContext() == null) {
            // Without an application context no resource can be read, so an empty string is
            // returned even for mapped codes.
            return "";
        }

        if (id != 0) {
            return AppInfo.getContext().getResources().getString(id);
        }
        return AppInfo.getContext().getResources().getString(R.string.wss_connect_fail_unknow) + " : " + closeCode;
    }

    /**
     * 计算发送消息的时间间隔
     */
    public final long computeSendDelay() {
        // Must run after a timestamp is added, since the newest entry is taken as now and an empty
        // list would fail at get(-1).
        int size = lastMsgTime.size();
        int last = size - 1;
        long now = lastMsgTime.get(last);
        int i = last;
        // Walks back over entries within 500 ms of now; for [0, 1000, 1200] the scan stops at i =
        // 0 because 1200 > 0 + 500.
        while (i >= 0 && now <= lastMsgTime.get(i) + REASONABLE_INTERVAL) {
            i--;
        }
        int timeDescNum = i >= 0 ? last - i : size;
        // Continuing [0, 1000, 1200], i is 0 so index becomes size 3 and the delay is 100 + 3*500
        // = 1600 ms. For [0, 100, 1000, 1200], i stops at 1, giving 100 + 2*500 = 1100 ms. If
        // every entry is recent, i is -1 and index is the list size.
        int index = i != 0 ? timeDescNum : size;
        if (i > 1) {
            lastMsgTime.subList(0, i - 1).clear();
        }
        return 100 + index * REASONABLE_INTERVAL;
    }

    public void addObserver(String s, BackgroundDataObserver backgroundDataObserver, int position) {
        synchronized (mLock) {
            // The first observer registered under a key wins; a duplicate key is ignored and its
            // observer is never refreshed.
            if (observerHashMap.get(s) == null) {
                // The new observer gets an initial refresh with a null map before it is stored,
                // while mLock is still held.
                backgroundDataObserver.refresh(position, null);
                observerHashMap.put(s, backgroundDataObserver);
            }
        }
    }

    public void removeObserver(String s) {
        synchronized (mLock) {
            observerHashMap.remove(s);
        }
    }

    public final void notifyObservers(int position, HashMap hashMap) {
        HashMap<String, BackgroundDataObserver> tmpOb = null;
        synchronized (mLock) {
            tmpOb = new HashMap<>(observerHashMap);
        }
        for (String key : tmpOb.keySet()) {
            tmpOb.get(key).refresh(position, hashMap);
            GSLog.info(TAG + " refresh " + "code: " + position + " ,value: " + hashMap);
        }
    }

    public int getListenerSize() {
        synchronized (mLock) {
            return observerHashMap.size();
        }
    }

    public void handleCloseInfo(WebSocket webSocket, int code, String reason) {
        //公共的逻辑
        GSLog.info(TAG + " onDisConnect: " + String.format("Code = %d, Reason = %s", code, reason));
        // The close code is handed to a background IntegerTask built with the close listener set
        // by initListener.
        new IntegerTask(mOnProcessCloseInBackgroundListener)
                .execute(code);
    }

    public void handleFailure(WebSocket webSocket, Throwable t, Response response) {
        //公共的逻辑
        GSLog.warning(TAG + " onConnectFailed: " + t.getMessage());
        // Every failure is reported as code 7, whatever the throwable; getCloseCodeDetail maps 7
        // to the HTTP-status-error string.
        new IntegerTask(mOnProcessCloseInBackgroundListener)
                .execute(7);
    }

    public void handleMessage(WebSocket webSocket, String text) {
        GSLog.info(TAG + " onMessage String: " + text);
        lastMsgTime.add(System.currentTimeMillis());
        Message message = new Message();
        message.obj = text;
        message.what = MSG_TYPE_STRING;
        // Delivery is postponed by computeSendDelay, so a burst of frames reaches the handler
        // spaced out rather than all at once.
        sendInOrder(message);
    }

    public void handleMessage(WebSocket webSocket, ByteString bytes) {
        GSLog.info(TAG + " onMessage ByteString: " + bytes);
        lastMsgTime.add(System.currentTimeMillis());
        Message message = new Message();
        message.obj = bytes;
        message.what = MSG_TYPE_BYTE;
        sendInOrder(message);
    }

    /**
     * Schedules the message no earlier than the previously scheduled one, so order is kept.
     */
    private void sendInOrder(Message message) {
        long due = SystemClock.uptimeMillis() + computeSendDelay();
        if (due < lastDueTime) {
            due = lastDueTime;
        }
        lastDueTime = due;
        mHandler.sendMessageAtTime(message, due);
    }

    /**
     * Only listeners still null are created, so any assigned earlier are kept.
     */
    public void initListener() {
        if (mOnProcessBinaryOrRawListener == null) {
            mOnProcessBinaryOrRawListener = new ChipStateHolder(this, 22);
        }
        if (mOnProcesssTextTaskListener == null) {
            mOnProcesssTextTaskListener = new ChipStateHolder(this, 19);
        }
        if (mOnProcessCloseInBackgroundListener == null) {
            mOnProcessCloseInBackgroundListener = new db_2(this, 22);
        }
    }

    public abstract HashMap preProcessMessage(ByteString message);

    public abstract HashMap preProcessMessage(String message);

    public abstract HashMap onClseInBackground(int closeStatu);
}
