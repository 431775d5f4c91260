package com.lornelia.pelritec.core.utils;

/**
 * The SDK's shared session state. mGameId is the game of the running session; the keyboard API
 * sends it with the layout list, search and save requests.
 */
public class Tool {

    public static String mGameId;
}
