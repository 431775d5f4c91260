/*
 * Lazily created singleton that turns key codes into key events on the VirtualKeyboardCall given to
 * init. Normal-mode keys go into a queue that a background thread drains, pausing 50
 * ms after each event. Hand-mode single keys and move-fire lists skip the queue and call
 * onHandleKey on the caller's thread. init must run before any sendKey, because the queue is only
 * created there; release stops the loop and empties the queue.
 */
package com.lornelia.pelritec.core.utils.helper;

import android.text.TextUtils;

import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.TypeUtils;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeySendBean;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.VirtualKeyboardCall;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import config.AppFlags;


public class AnalogSendKeyHelper {
    /**
     * Callback set by init; release keeps it.
     */
    private VirtualKeyboardCall mCall;


    private static AnalogSendKeyHelper INSTANCE;


    private KeySendThread mKeySendThread;
    private ConcurrentLinkedQueue<KeySendBean> mKeySendQueue;
    /**
     * Loop flag for KeySendThread; once it is false, the thread ends after its current pass.
     */
    private volatile boolean isSendKeyRunning;

    private volatile boolean isInit;


    /**
     * Reads mKeySendQueue, mCall and isSendKeyRunning straight from the enclosing singleton.
     */
    public class KeySendThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (isSendKeyRunning) {
                // The 50 ms sleep only follows a taken item, so a down and up pair reaches the
                // callback about 50 ms apart.
                if (!mKeySendQueue.isEmpty()) {//不为空
                    KeySendBean poll = mKeySendQueue.poll();
                    if (poll != null) {
                        if (poll.getKeyCode() != null && !TextUtils.isEmpty((CharSequence) poll.getKeyCode())) {
                            if (poll.getKeyMode() == TypeUtils.KEY_MODE_NORMAL) {
                                if (mCall != null) {
                                    // A normal-mode code that is not numeric, such as "abc", is
                                    // dropped rather than parsed.
                                    if (CommonUtils.isNum((String) poll.getKeyCode())) {
                                        mCall.onKey(Integer.parseInt((String) poll.getKeyCode()), poll.isDown());
                                    }
                                }
                            } else if (poll.getKeyMode() == TypeUtils.KEY_MODE_HAND) {
                                if (mCall != null) {
                                    mCall.onHandleKey((String) poll.getKeyCode(), poll.isDown());
                                }
                            }
                        }
                    }

                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static AnalogSendKeyHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (AnalogSendKeyHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AnalogSendKeyHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Reuses an existing queue and thread. A thread that has already finished is not alive, so
     * start throws IllegalThreadStateException, and the catch replaces it with a new thread.
     */
    private void initAndStartSendThread() {
        if (mKeySendQueue == null) {
            mKeySendQueue = new ConcurrentLinkedQueue<>();
        }
        if (mKeySendThread == null) {
            mKeySendThread = new KeySendThread();
        }
        isSendKeyRunning = true; // before the start: the thread's loop ends at once when it reads false
        try {
            if (!mKeySendThread.isAlive()) {
                mKeySendThread.start();
            }
        } catch (IllegalThreadStateException e) {
            mKeySendThread = new KeySendThread();
            mKeySendThread.start();
        }
    }

    public void init(VirtualKeyboardCall mCall) {
        this.mCall = mCall;
        initAndStartSendThread();
        isInit = true;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Leaves mCall and the thread object in place so that a later init can reuse them.
     */
    public void release() {
        isSendKeyRunning = false;
        if (mKeySendQueue != null) {
            mKeySendQueue.clear();
        }
        isInit = false;
    }

    /**
     * Only NORMAL mode does anything here: it enqueues a down and then an up for the converted
     * code. Other modes are ignored.
     */
    public void sendKey(String packName, int keyMode) {
        if (TypeUtils.KEY_MODE_NORMAL == keyMode) {
            mKeySendQueue.add(new KeySendBean<>(AppFlags.toKeyCode(packName), keyMode, true));
            mKeySendQueue.add(new KeySendBean<>(AppFlags.toKeyCode(packName), keyMode, false));
        }
    }

    /**
     * HAND mode passes the raw keyCode without AppFlags conversion and bypasses the queue and its
     * 50 ms pacing.
     */
    public void sendKey(String keyCode, int keyMode, boolean isDown) {
        if (TypeUtils.KEY_MODE_NORMAL == keyMode) {
            mKeySendQueue.add(new KeySendBean<>(AppFlags.toKeyCode(keyCode), keyMode, isDown));
        } else if (TypeUtils.KEY_MODE_HAND == keyMode) {
            mCall.onHandleKey(keyCode, isDown);
        }
    }

    /**
     * A send mode of 1 equals KEY_MODE_NORMAL, so the thread will try to parse the queued codes as
     * ints.
     */
    public void sendKey(List<String> keyCodeList, int keyMode) {
        sendKey(keyCodeList, keyMode, 1);
    }

    /**
     * keyMode chooses the path, but queued beans carry send_code_mode, which decides how the
     * thread routes them. For example, [a, b] in MOUSE mode queues down a, down b, up a, up b,
     * each 50 ms apart.
     */
    public void sendKey(List<String> keyCodeList, int keyMode, int send_code_mode) {
        if (!CommonUtils.isListEmpty(keyCodeList)) {
            if (TypeUtils.KEY_MODE_MOUSE == keyMode) {
                for (int i = 0; i < keyCodeList.size(); i++) {
                    mKeySendQueue.add(new KeySendBean<>(AppFlags.toKeyCode(keyCodeList.get(i)), send_code_mode, true));
                }
                for (int i = 0; i < keyCodeList.size(); i++) {
                    mKeySendQueue.add(new KeySendBean<>(AppFlags.toKeyCode(keyCodeList.get(i)), send_code_mode, false));
                }
            } else if (TypeUtils.KEY_MODE_MOVE_FIRE == keyMode) {
                // Move-fire sends every down before any up, directly and in list order.
                for (int i = 0; i < keyCodeList.size(); i++) {
                    mCall.onHandleKey(keyCodeList.get(i), true);
                }
                for (int i = 0; i < keyCodeList.size(); i++) {
                    mCall.onHandleKey(keyCodeList.get(i), false);
                }
            }

        }
    }


}
