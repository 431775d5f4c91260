/*
 * Holds the session key, inner ip and user name shared by ConnectionErrorInfo and ConnectionInfo;
 * each starts as an empty string, so getters return "" rather than null unless a setter is given
 * null.
 */
package com.lornelia.pelritec.core.io.log;

/**
 * Info: 埋点日志的对象
 */
public class BaseConnectionInfo {

    // 串灵标识
    private String sessionKey = "";
    // 串灵内网ip
    private String innerIp = "";
    // 登录用户名 or 微信openId
    private String userName = "";


    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getInnerIp() {
        return innerIp;
    }

    public void setInnerIp(String innerIp) {
        this.innerIp = innerIp;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
