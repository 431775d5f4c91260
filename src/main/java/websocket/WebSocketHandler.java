/*
 * Receives WebSocket events, turns them into parsed data through subclass hooks, and fans the
 * results out to keyed BackgroundDataObserver instances. Text and binary messages are stamped with
 * their arrival time and posted to a main-looper Handler. Each is posted with a delay that grows
 * with the recent message rate and is never earlier than the previous one, so messages are handed
 * to ProcessTextTask or ProcessBinaryOrRawTask in arrival order. Closes and failures skip the
 * Handler and start a ProcessCloseInBackgroundTask directly. Each task gets one of three listeners
 * created by initListener, which route its callbacks to the subclass parser, preNotify and
 * notifyAllObserver.
 */
package websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseIntArray;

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

import task.ProcessBinaryOrRawTask;
import task.ProcessCloseInBackgroundTask;
import task.ProcessTextTask;

public abstract class WebSocketHandler
{

    /**
     * Observers by key; read and written only while mLock is held.
     */
    private final HashMap<String, BackgroundDataObserver> observerHashMap = new HashMap<String, BackgroundDataObserver>();

    /**
     * Message.what values that tell the Handler which task type to start.
     */
    private final static int MSG_TYPE_BYTE = 0;

    private final static int MSG_TYPE_STRING = 1;

    /**
     * Window in milliseconds within which messages count as one burst; also the delay added per
     * counted message.
     */
    private final static int REASONABLE_INTERVAL = 500;

    /**
     * Static, so one lock is shared by every handler instance even though each instance has its
     * own map.
     */
    private final static byte[] mLock = new byte[0];

    private static final String TAG = "WebSocketHandleStub";

    /**
     * 发送onOpen通知,会在当前所有监听器中传播
     */
    public final static int ON_OPEN_REFRESH = 0;

    /**
     * 发送onClose通知
     */
    public final static int ON_CLOSE_REFRESH = 1;

    /**
     * 发送onMessage通知
     */
    public final static int ON_MESSAGE_REFRESH = 2;

    /**
     * Maps close or failure codes to string resource ids; a code that is not listed reads back as
     * 0.
     */
    private static final SparseIntArray mCloseCodes = new SparseIntArray();

    /**
     * 静态初始化所有错误码对应的所有错误消息
     */
    static
    {
        mCloseCodes.put(2, R.string.wss_bad_header);
        mCloseCodes.put(4, R.string.wss_eof_exception);
        mCloseCodes.put(7,
                R.string.wss_http_status_error);
        mCloseCodes.put(3, R.string.wss_no_header);
        mCloseCodes.put(0,
                R.string.wss_connect_fail_none);
        mCloseCodes.put(1, R.string.wss_receive_no_response_from_server);
        mCloseCodes.put(6,
                R.string.wss_socket_time_out);
        mCloseCodes.put(5, R.string.wss_ssl_exception);
        mCloseCodes.put(9,
                R.string.wss_connect_fail_unknow);
        mCloseCodes.put(8,
                R.string.wss_connection_close_normal);
        mCloseCodes.put(744, R.string.wss_close_exist_connection);
        mCloseCodes.put(751, R.string.wss_connection_refused);
        mCloseCodes.put(747, R.string.wss_close_exist_connection);
    }

    /**
     * 确保各listener已创建
     */
    private void checkNotNullListener()
    {
        // Each listener is created once and reused for every task.
        if(mOnProcessBinaryOrRawListener == null)
        {
            mOnProcessBinaryOrRawListener = new ProcessBinaryOrRawTask.OnProcessBinaryOrRawListener()
            {
                @Override
                public void onNotify(int code, HashMap<String, Object> value) {
                    notifyAllObserver(code, value);
                }

                @Override
                public void onPreNotify(int code) {
                    preNotify(code);
                }

                @Override
                public HashMap<String, Object> processInBackground(ByteString bytes) {
                    // Binary parsing is delegated to the subclass hook.
                    return preProcessMessage(bytes);
                }
            };
        }

        if(mOnProcesssTextTaskListener == null)
        {
            mOnProcesssTextTaskListener = new ProcessTextTask.OnProcessTextTaskListener()
            {
                @Override
                public void onNotify(int code, HashMap<String, Object> value) {
                    notifyAllObserver(code, value);
                }

                @Override
                public void onPreNotify(int code) {
                    preNotify(code);
                }

                @Override
                public HashMap<String, Object> processInBackground(String value) {
                    return preProcessMessage(value);
                }
            };
        }

        if(mOnProcessCloseInBackgroundListener == null)
        {
            mOnProcessCloseInBackgroundListener = new ProcessCloseInBackgroundTask.OnProcessCloseInBackgroundListener()
            {
                @Override
                public void onNotify(int code, HashMap<String, Object> value) {
                    notifyAllObserver(code, value);
                }

                @Override
                public void onPreNotify(int code) {
                    preNotify(code);
                }

                @Override
                public HashMap<String, Object> processInBackground(int code) {
                    // Close codes are turned into observer data by the subclass hook.
                    return onClseInBackground(code);
                }
            };
        }
    }

    /**
     * 外部在需要接受数据之前，一定要确保调用此方法
     */
    public void initListener() {
        // The Handler and the close paths pass these listener fields to tasks, so without this
        // call the tasks receive null listeners.
        checkNotNullListener();
    }

    public void removeObserver(String key) {
        synchronized (mLock) {
            // Removing an unknown key does nothing.
            observerHashMap.remove(key);
        }
    }

    private ProcessBinaryOrRawTask.OnProcessBinaryOrRawListener mOnProcessBinaryOrRawListener;
    private ProcessTextTask.OnProcessTextTaskListener mOnProcesssTextTaskListener;
    private ProcessCloseInBackgroundTask.OnProcessCloseInBackgroundListener mOnProcessCloseInBackgroundListener;

    /**
     * 通过错误码来得到详细的错误消息
     *
     * @param code 错误码
     * @return 错误消息
     */
    public static String getCloseCodeDetail(int code) {
        // For an unlisted code such as 1006 the lookup yields 0, so the generic failure text is
        // used with " : 1006" appended.
        int strId = mCloseCodes.get(code);
        String msg = "";
        if (AppInfo.getContext() == null) {
            // Without an application context no resource can be read, so an empty string is
            // returned.
            return msg;
        }
        if (strId != 0) {
            msg = AppInfo.getContext().getResources().getString(strId);
        } else {
            int resId = R.string.wss_connect_fail_unknow;
            msg = AppInfo.getContext().getResources().getString(resId);
            msg = msg + " : " + code;
        }
        return msg;
    }

    /**
     * 子类实现解析onClose的数据的
     *
     * @param code 错误代码
     * @return 解析后的数据结果
     */
    public abstract HashMap<String, Object> onClseInBackground(int code);

    /**
     * 子类实现解析onBinaryMessage的数据的
     *
     * @param bytes 服务器端返回的数据
     * @return 解析后的数据结果
     */
    public abstract HashMap<String, Object> preProcessMessage(ByteString bytes);

    /**
     * 子类实现解析onTextMessage的数据的
     *
     * @param message 服务器端返回的数据
     * @return 解析后的数据结果
     */
    public abstract HashMap<String, Object> preProcessMessage(String message);

    /**
     * 添加观察者
     *
     * @param key key
     * @param dataObserver 数据观察者
     * @param code 执行后续程序需要的code
     */
    public void addObserver(String key, BackgroundDataObserver dataObserver, int code) {
        synchronized (mLock) {
            // A second add under an existing key is ignored: the new observer gets no refresh and
            // the first stays registered.
            if (observerHashMap.get(key) == null) {
                // Runs while the lock is held and before the put, so a broadcast can only include
                // this observer after this first refresh.
                dataObserver.refresh(code, null);
                observerHashMap.put(key, dataObserver);
            }
        }
    }

    /**
     * 通知所有观察者
     *
     * @param code 需要的code
     * @param map 数据的解析后的结果
     */
    private void notifyAllObserver(int code, HashMap<String, Object> map) {
        HashMap<String, BackgroundDataObserver> copyHashMap;
        synchronized (mLock) {
            // Copying under the lock and refreshing outside it lets observers add or remove
            // themselves during refresh, and the lock is not held while callbacks run.
            copyHashMap = new HashMap<String, BackgroundDataObserver>(observerHashMap);
        }
        Set<String> keys = copyHashMap.keySet();
        for (String k : keys) {
            // Observers are called in the HashMap's iteration order, not in registration order.
            copyHashMap.get(k).refresh(code, map);
            GSLog.info("WebSocketHandleStub refresh code: " + code + " ,value: " + map);
        }
    }

    /**
     * 通知所有观察者
     *
     * @param code 需要的code
     */
    private void preNotify(int code) {
        HashMap<String, BackgroundDataObserver> copyHashMap;
        synchronized (mLock) {
            // Same copy-then-call pattern as notifyAllObserver.
            copyHashMap = new HashMap<String, BackgroundDataObserver>(observerHashMap);
        }
        Set<String> keys = copyHashMap.keySet();
        for (String k : keys) {
            copyHashMap.get(k).preRefresh(code);
        }
    }

    /**
     * 获取监听者数量
     *
     * @return 监听者数量
     */
    public int getListenerSize() {
        synchronized (mLock) {
            return observerHashMap.size();
        }
    }

    public void handleConnect(WebSocket webSocket, Response response)
    {
        GSLog.info(TAG + " onConnect");
        // Open events carry no data and go straight to observers on the calling thread, without a
        // task.
        notifyAllObserver(ON_OPEN_REFRESH, null);
    }

    /**
     * Arrival times in wall-clock milliseconds; getProcessDelayTime prunes old ones.
     */
    private ArrayList<Long> lastMsgTime = new ArrayList<>();

    /**
     * Uptime of the latest scheduled message, so the next one cannot be scheduled earlier.
     */
    private long lastDueTime = 0;

    public void handleMessage(WebSocket webSocket, String text)
    {
        GSLog.info(TAG + " onMessage String: " + text);
        // getProcessDelayTime reads the list, drops entries it no longer needs, and needs at
        // least one entry.
        lastMsgTime.add(System.currentTimeMillis());
        Message message = new Message();
        message.obj = text;
        message.what = MSG_TYPE_STRING;
        sendInOrder(message);
    }

    public void handleMessage(WebSocket webSocket, ByteString bytes)
    {
        GSLog.info(TAG + " onMessage ByteString: " + bytes);
        // Binary and text messages share one timeline, so they also stay ordered relative to each
        // other.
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
        // The delay is derived from wall-clock arrival gaps, but it is added to uptime, the clock
        // the Handler schedules on.
        long due = SystemClock.uptimeMillis() + getProcessDelayTime();
        if (due < lastDueTime) {
            due = lastDueTime;
        }
        lastDueTime = due;
        // The Handler delivers messages with equal due times in the order they were sent, so
        // clamping to lastDueTime is enough to keep arrival order.
        mHandler.sendMessageAtTime(message, due);
    }

    /**
     * 根据最近消息之间的时间间隔计算处理延迟
     *
     */
    private long getProcessDelayTime() {
        // The newest arrival, which the caller has just added.
        long lastTime = lastMsgTime.get(lastMsgTime.size() - 1);
        // Drop entries no longer needed, keeping two older than the window so the result is the same.
        while (lastMsgTime.size() > 2 && lastTime > lastMsgTime.get(2) + REASONABLE_INTERVAL) {
            lastMsgTime.remove(0);
        }
        // E.g. [0, 10, 20, 2000] loses 0 and keeps [10, 20, 2000]. The loop below then stops at
        // 20, which gives normalCount 1 and a delay of 600 ms.
        int size = lastMsgTime.size();
        // Counts the newest arrivals lying within 500 ms of the last one; a lone message counts 1,
        // giving 600 ms.
        int normalCount = size;
        int i = size - 1;
        for (; i >= 0; i--) {
            if (lastTime <= lastMsgTime.get(i) + REASONABLE_INTERVAL) {
                continue;
            }
            normalCount = size - i - 1;
            break;
        }
        // If no entry is older by more than 500 ms, i ends at -1 and every entry counts; if the
        // stop is at index 0, size is used instead, e.g. [0, 1000, 1200, 1300] gives 100 + 500 * 4
        // = 2100 ms.
        final long DEFAULT_DELAY_TIME = 100 + REASONABLE_INTERVAL * ((i == 0) ? size : normalCount);
        return DEFAULT_DELAY_TIME;
    }

    public void handleCloseInfo(WebSocket webSocket, int i, String message)
    {
        // Built only for the log line.
        String error = String.format("Code = %d, Reason = %s", i, message);
        GSLog.info(TAG + " onDisConnect: " + error);
        // Starts a close task with the received code without going through the Handler, so it is
        // not ordered behind messages still waiting there.
        new ProcessCloseInBackgroundTask(mOnProcessCloseInBackgroundListener).execute(i);
    }

    public void handleFailure(WebSocket webSocket, Throwable e, Response response)
    {
        String result = String.format("%s", e.getMessage());
        GSLog.warning(TAG + " onConnectFailed: " + result);
        // A failure reuses the close path with the fixed code 7 instead of a received code.
        new ProcessCloseInBackgroundTask(mOnProcessCloseInBackgroundListener).execute(7);
    }

    /**
     * Bound to the main looper, so tasks are created and started on the main thread at each
     * message's due time.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other what value is ignored.
            switch (msg.what)
            {
                case MSG_TYPE_BYTE:
                    new ProcessBinaryOrRawTask(mOnProcessBinaryOrRawListener).execute((ByteString)msg.obj);
                    break;
                case MSG_TYPE_STRING:
                    new ProcessTextTask(mOnProcesssTextTaskListener).execute((String)msg.obj);
                    break;
            }
        }
    };
}
