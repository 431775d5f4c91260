package com.quariza.cloudgames.community.components.bean;

/**
 * Reply of the legacy api/index.php calls that carry no data: a success flag and a message.
 */
public class SimpleResult {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
