package com.huawei.saott;

/**
 * Result of an acceleration request: onSuccess gets 0 and the QoS instance id, onFail an error
 * code (11001 bad arguments, 11003 request failed, 11004 unreadable reply, 11005 domain parse
 * failed, 11006 network good enough, or the server's code) and its message.
 */
public interface AccelerationCallBack {
    void onSuccess(int code, String msg);

    void onFail(int code, String msg);
}
