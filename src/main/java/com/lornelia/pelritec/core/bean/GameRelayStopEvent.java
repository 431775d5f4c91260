package com.lornelia.pelritec.core.bean;

/**
 * Posted on the event bus when the user stops a game relay from the live menu; it carries no data.
 */
public class GameRelayStopEvent {
}
