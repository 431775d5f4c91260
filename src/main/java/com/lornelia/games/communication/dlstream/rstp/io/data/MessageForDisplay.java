/*
 * Holds one hint string, fixed at construction and visible only inside this package.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

public class MessageForDisplay {
    String hintStr;

    public MessageForDisplay(String hintStr) {
        this.hintStr = hintStr;
    }
}
