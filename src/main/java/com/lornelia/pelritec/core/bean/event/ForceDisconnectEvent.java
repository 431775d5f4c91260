package com.lornelia.pelritec.core.bean.event;

/**
 * Posted on the EventBus when the host closes the session for good (serverClose with force 1);
 * the game screen ends the session instead of reconnecting.
 */
public class ForceDisconnectEvent {
}
