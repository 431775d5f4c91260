/*
 * Runs when an Android message queue goes idle, and stays registered only while
 * AutoTestNetworkLatencyManager still reports an idle task pending.
 */
package com.lornelia.pelritec.core.merchants.testspeed;

import android.os.MessageQueue;

/**
 * <p>Description  : NetworkLatencyIdleHandler.</p>
 * 空闲时回调 AutoTestNetworkLatencyManager，返回值决定是否保留该回调
 */
public final class NetworkLatencyIdleHandler implements MessageQueue.IdleHandler {
    @Override
    public final boolean queueIdle() {
        boolean queueIdle = AutoTestNetworkLatencyManager.isIdleTaskPending();
        return queueIdle;
    }
}
