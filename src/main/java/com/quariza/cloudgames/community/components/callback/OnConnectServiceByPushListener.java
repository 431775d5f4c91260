/*
 * Signals, with no data, that a push-driven service connection succeeded.
 */
package com.quariza.cloudgames.community.components.callback;

public interface OnConnectServiceByPushListener {
    void success();
}
