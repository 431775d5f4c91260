package com.huawei.saott.measure;

/**
 * One entry of the config's upErrorCodeConfig: the error code whose exception reports are
 * rate-limited through a SessionCache session.
 */
public class SessionDescriptor {
    private int sessionId;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }
}
