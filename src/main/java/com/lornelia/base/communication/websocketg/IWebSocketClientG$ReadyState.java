package com.lornelia.base.communication.websocketg;

/**
 * Starts CLOSED in WebSocketClientImpG, becomes CONNECTING on connect, then follows the listener
 * callbacks.
 */
public enum IWebSocketClientG$ReadyState {
    CONNECTING, OPEN, CLOSING, CLOSED
}
