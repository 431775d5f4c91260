/*
 * A plain bean with a getter and a setter for each of its three fields: the message type, the
 * client id and the clipboard text in data.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import com.lornelia.pelritec.core.bean.INoProguard;

/**
 * Clipboard text sent to the host (type cpboard).
 */
public class RtspClipboardReq implements INoProguard {
    /**
     * Null until setType is called; nothing here fills in a value.
     */
    private String type;
    private int clientId;
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
