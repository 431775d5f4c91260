package com.lornelia.games.communication.dlstream.rstp.io.data;

import com.lornelia.pelritec.core.bean.INoProguard;

/**
 * A command on the control channel (heartbeat, resolution, bitrate, I-frame, close): type, client id and two values.
 */
public class RtspCommonReq implements INoProguard {
    private String type;
    private int clientId;
    private int val1;
    private int val2;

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

    public int getVal1() {
        return val1;
    }

    public void setVal1(int val1) {
        this.val1 = val1;
    }

    public int getVal2() {
        return val2;
    }

    public void setVal2(int val2) {
        this.val2 = val2;
    }
}
