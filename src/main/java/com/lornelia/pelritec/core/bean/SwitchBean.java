package com.lornelia.pelritec.core.bean;

/**
 * A feature switch from the server (the recharge guide's close button): status 1 is on.
 */
public class SwitchBean implements INoProguard {
    private int status;

    public int getStatus() {
        return status;
    }

    public boolean isOpen() {
        return status == 1;
    }
}
