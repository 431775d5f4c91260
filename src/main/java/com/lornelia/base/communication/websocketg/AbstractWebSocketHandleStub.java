/*
 * Turns raw web socket events into observer refreshes. Incoming text and binary frames are
 * timestamped and given a delay that grows with how many frames arrived close together. They are
 * then queued in arrival order on a main-thread Handler, which hands each one to a processing
 * task. The tasks call back through the listener adapters built in checkNotNullListener, which
 * route to the subclass's preProcessMessage or onClseInBackground and then to preNotify and
 * notifyAllObserver. Observers live in a tag-keyed map guarded by a static lock, and each
 * broadcast iterates a copy of it.
 */
package com.lornelia.base.communication.websocketg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseIntArray;

import com.lornelia.base.communication.websocketg.task.ProcessBinaryOrRawTask;
import com.lornelia.base.communication.websocketg.task.ProcessCloseInBackgroundTask;
import com.lornelia.base.communication.websocketg.task.ProcessTextTask;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.BackgroundDataObserver;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.GSLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public abstract class AbstractWebSocketHandleStub {

    private static final String TAG = "WebSocketHandleStub";

    /**
     * Static, so one lock is shared by every stub instance; it guards only observerHashMap.
     */
    private static final byte[] mLock = new byte[0];

    /**
     * Handler message kinds; mHandler uses them to pick which processing task to start for the
     * queued frame.
     */
    private static final int MSG_TYPE_BYTE = 0;
    private static final int MSG_TYPE_STRING = 1;
    /**
     * Window in milliseconds that decides whether frames count as a burst, and also the extra
     * delay added for each counted frame.
     */
    private static final int REASONABLE_INTERVAL = 500;

    public static final int ON_OPEN_REFRESH = 0;
    public static final int ON_CLOSE_REFRESH = 1;
    public static final int ON_MESSAGE_REFRESH = 2;

    private final HashMap<String, BackgroundDataObserver> observerHashMap = new HashMap<>();

    private ProcessBinaryOrRawTask.OnProcessBinaryOrRawListener mOnProcessBinaryOrRawListener;
    private ProcessTextTask.OnProcessTextTaskListener mOnProcesssTextTaskListener;
    private ProcessCloseInBackgroundTask.OnProcessCloseInBackgroundListener mOnProcessCloseInBackgroundListener;

    /**
     * Arrival times in wall-clock milliseconds, appended by both handleMessage overloads and
     * trimmed by getProcessDelayTime; it always holds at least one entry when that method runs,
     * because the add comes first.
     */
    private ArrayList<Long> lastMsgTime = new ArrayList<Long>();

    /**
     * Uptime of the latest scheduled delivery; sendInOrder never schedules a frame earlier than
     * this.
     */
    private long lastDueTime = 0;

    /**
     * Keys 0 to 9 and three larger values map to string resource ids; 744 and 747 share one text.
     */
    private static final SparseIntArray mCloseCodes = new SparseIntArray();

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
     * Bound to the main looper, so each queued frame starts its task on the main thread at the
     * time chosen by sendInOrder, with a fresh task object per message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_BYTE:
                    new ProcessBinaryOrRawTask(mOnProcessBinaryOrRawListener).execute((ByteString) msg.obj);
                    break;
                case MSG_TYPE_STRING:
                    new ProcessTextTask(mOnProcesssTextTaskListener).execute((String) msg.obj);
                    break;
            }
        }
    };


    /**
     * @param code 对应codes中的值
     */
    public static String getCloseCodeDetail(int code) {

        // SparseIntArray returns 0 for an absent key, and resource ids are non-zero, so res of 0
        // means the code is not in the table. Example: 751 yields the connection-refused text,
        // while 42 yields the unknown-failure text followed by " : 42".
        int res = mCloseCodes.get(code);

        // With no application context the result is an empty string, even for codes that are in
        // the table.
        if (AppInfo.getContext() == null) {
            return "";
        }

        if (res != 0) {

            return AppInfo.getContext().getResources().getString(res);
        }

        return AppInfo.getContext().getResources().getString(R.string.wss_connect_fail_unknow) + " : " + code;

    }


    /**
     * Subclass hooks that turn a frame or close code into the map handed to observers; the
     * processing tasks reach them through the listener adapters.
     */
    public abstract HashMap preProcessMessage(ByteString msg);

    public abstract HashMap preProcessMessage(String msg);

    public abstract HashMap onClseInBackground(int code);

    public void initListener() {

        checkNotNullListener();
    }


    /**
     * Registers an observer under tag only if the tag is free, and the new observer gets
     * refresh(code, null) under the lock before it is stored. A second call with the same tag is
     * ignored, and that observer is never refreshed. A null observer with a new tag fails on the
     * refresh call.
     */
    public void addObserver(String tag, BackgroundDataObserver observer, int code) {

        synchronized (mLock) {


            if (observerHashMap.get(tag) == null) {
                observer.refresh(code, null);
                observerHashMap.put(tag, observer);
            }
        }
    }


    public void removeObserver(String tag) {

        synchronized (mLock) {
            observerHashMap.remove(tag);
        }
    }

    public int getListenerSize() {
        synchronized (mLock) {
            return observerHashMap.size();
        }
    }

    /**
     * 遍历所有的监听者  开始刷新界面
     */
    public final void notifyAllObserver(int key, HashMap map) {

        // The snapshot is taken under the lock, so refresh callbacks run without holding it and
        // may add or remove observers without disturbing this loop.
        HashMap<String, BackgroundDataObserver> observerHashMap2;

        synchronized (mLock) {
            observerHashMap2 = new HashMap<>(observerHashMap);
        }

        Set<String> set = observerHashMap2.keySet();

        for (String tag : set) {
            observerHashMap2.get(tag).refresh(key, map);
            // Logged once per observer, so the same key and map appear as many times as there are
            // observers.
            GSLog.info("WebSocketHandleStub refresh code: "+key+" ,value: "+map);
        }
    }

    /**
     * 先预处理 在通知refresh界面
     */
    public final void preNotify(int code) {

        // Same snapshot pattern as notifyAllObserver, so preRefresh callbacks also run outside the
        // lock.
        HashMap<String, BackgroundDataObserver> observerHashMap2;

        synchronized (mLock) {
            observerHashMap2 = new HashMap<>(observerHashMap);
        }

        Set<String> set = observerHashMap2.keySet();

        for (String tag : set) {
            observerHashMap2.get(tag).preRefresh(code);
        }
    }

    /**
     * 处理连接成功
     */
    public void handleConnect(WebSocket ws, final Response msg) {
        GSLog.info(  "WebSocketHandleStub onConnect");
        // Open events skip the task path and refresh observers directly on the calling thread,
        // with a null map.
        notifyAllObserver(ON_OPEN_REFRESH, null);
    }

    /**
     * 处理关闭消息
     */
    public void handleCloseInfo(WebSocket ws, final int code, final String reason) {

        GSLog.info(  "WebSocketHandleStub onDisConnect: " + String
                .format("Code = %d, Reason = %s", code, reason));

        // The raw close code goes to the close task, whose listener calls onClseInBackground and
        // the notify methods.
        new ProcessCloseInBackgroundTask(mOnProcessCloseInBackgroundListener).execute(code);
    }

    /**
     * 处理连接失败
     */
    public void handleFailure(final WebSocket ws, final Throwable e, final Response response) {

        GSLog.warning(  "WebSocketHandleStub onConnectFailed: " + e.getMessage());


        // Every failure is reported as close code 7, whatever the Throwable or response was; in
        // mCloseCodes, 7 maps to the HTTP status error text.
        new ProcessCloseInBackgroundTask(mOnProcessCloseInBackgroundListener).execute(7);
    }

    /**
     * 处理流消息
     */
    public void handleMessage(WebSocket ws, String msg) {
        GSLog.info(  "WebSocketHandleStub onMessage String: " + msg);

        // Recorded before scheduling, so this frame itself counts in getProcessDelayTime.
        lastMsgTime.add(System.currentTimeMillis());

        Message message = new Message();
        message.obj = msg;
        message.what = MSG_TYPE_STRING;

        sendInOrder(message);
    }


    public void handleMessage(WebSocket ws, ByteString msg) {
        GSLog.info(  "WebSocketHandleStub onMessage ByteString: " + msg);
        lastMsgTime.add(System.currentTimeMillis());

        Message message = new Message();
        message.obj = msg;
        message.what = MSG_TYPE_BYTE;

        sendInOrder(message);
    }

    /**
     * Schedules the message no earlier than the previously scheduled one, so order is kept.
     */
    private void sendInOrder(Message message) {
        // Uptime is the Handler's time base. Example: a frame at uptime 1000 with delay 2100 is
        // due at 3100, and a later frame computed as due at 1650 is moved to 3100; the queue keeps
        // equal-time messages in posting order.
        long due = SystemClock.uptimeMillis() + getProcessDelayTime();
        if (due < lastDueTime) {
            due = lastDueTime;
        }
        lastDueTime = due;
        mHandler.sendMessageAtTime(message, due);
    }

    /**
     * 根据最近消息的密集程度计算处理延迟
     */
    public final long getProcessDelayTime() {

        // Base delay of 100 ms, plus REASONABLE_INTERVAL for each counted frame, so a lone first
        // frame gets 100 + 1 * 500 = 600 ms.
        long delayTime = 100;

        long msgDuration = 0;

        // The newest arrival is the reference point that the window is measured back from.
        long baseMsg = lastMsgTime.get(lastMsgTime.size() - 1);

        // Drop entries no longer needed, keeping two older than the window so the result is the same.
        while (lastMsgTime.size() > 2 && baseMsg > lastMsgTime.get(2) + REASONABLE_INTERVAL) {
            lastMsgTime.remove(0);
        }


        int msgCount = lastMsgTime.size();

        int index = lastMsgTime.size() - 1;


        // 从最新一条往前找第一条与最新消息间隔超过 REASONABLE_INTERVAL 的消息
        for (; index >= 0; index--) {

            long msg = lastMsgTime.get(index);

            if (baseMsg > msg + REASONABLE_INTERVAL) {

                // Example: with times [0, 100, 1000, 1100, 1200] the scan stops at index 1 (1200 >
                // 600), msgDuration is 3 and the delay is 1600 ms. If every entry is within 500 ms
                // of the newest, the loop ends at -1 and every entry counts, as below.
                msgDuration = (lastMsgTime.size() - 1) - index;
                break;

            }
        }

        // A break at index 0, or no break, counts all entries, not just those after it. For [0,
        // 1000, 1100, 1200] that gives 4, so the delay is 2100 ms.
        if (index <= 0) {
            msgDuration = msgCount;
        }

        // There is no upper bound: the delay grows linearly with the number of counted frames.
        delayTime += msgDuration * REASONABLE_INTERVAL;


        return delayTime;

    }

    /**
     * 检测监听器是否为空
     */
    public final void checkNotNullListener() {

        // Each adapter is created once and kept, so repeated initListener calls reuse it. The
        // handler and close paths pass these fields as they are, so they must be set before events
        // arrive.
        if (mOnProcessBinaryOrRawListener == null) {

            // Routes binary-frame task callbacks to preNotify, the subclass's ByteString
            // preProcessMessage and notifyAllObserver.
            mOnProcessBinaryOrRawListener = new ProcessBinaryOrRawTask.OnProcessBinaryOrRawListener() {
                @Override
                public void onPpreNotify(int code) {
                    preNotify(code);
                }

                @Override
                public HashMap onPreProcessMessage(ByteString byteString) {
                    return preProcessMessage(byteString);
                }

                @Override
                public void onNotifyAllObserver(int code, HashMap map) {
                    notifyAllObserver(code, map);
                }
            };

        }


        if (mOnProcesssTextTaskListener == null) {

            // Same routing for text frames, using the String overload of preProcessMessage.
            mOnProcesssTextTaskListener = new ProcessTextTask.OnProcessTextTaskListener() {
                @Override
                public void onPreNotify(int code) {
                    preNotify(code);
                }

                @Override
                public HashMap onPreProcessMessage(String string) {
                    return preProcessMessage(string);
                }

                @Override
                public void onNotifyAllObserver(int code, HashMap map) {
                    notifyAllObserver(code, map);
                }
            };
        }

        if (mOnProcessCloseInBackgroundListener == null) {


            // Close-path adapter: the subclass builds the observer map from the close code in
            // onClseInBackground.
            mOnProcessCloseInBackgroundListener = new ProcessCloseInBackgroundTask.OnProcessCloseInBackgroundListener() {
                @Override
                public void onPreNotify(int code) {
                    preNotify(code);
                }

                @Override
                public HashMap onNotifyClseInBackground(int code) {
                    return onClseInBackground(code);
                }

                @Override
                public void onNotifyAllObserver(int code, HashMap map) {
                    notifyAllObserver(code, map);
                }
            };


        }

    }
}
