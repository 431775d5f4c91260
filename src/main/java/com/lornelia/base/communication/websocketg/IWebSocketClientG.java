/*
 * Names the four ready states a websocket client's connection can be in.
 */
package com.lornelia.base.communication.websocketg;

public interface IWebSocketClientG {
    enum ReadyState {
        CONNECTING, OPEN, CLOSING, CLOSED
    }
}
