/*
 * A mutable request record built with the implicit no-argument constructor and filled in through
 * setters. Any field left unset keeps its Java default: null for the strings and the nested multi
 * bean, and zero for each int. The class declares one request-type constant, but the type field is
 * a free string that nothing here checks against it.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

public class RtspReq {

    /**
     * Static final, so it belongs to the class and is not part of any request's instance state.
     */
    public static final String RTSP_REQ_TYPE_CONNECTION = "conn"; // 连接请求

    /**
     * No setter or constructor limits this to the constant above; any string, or null, is kept as
     * given.
     */
    private String type;

    /**
     * Plain int with no range check, so zero is both a possible value and the value when never
     * set.
     */
    private int clientType;

    private String clientChannel;

    //控制分享
    private int allowMultiConn;
    //粘贴板分享
    private int cpboardShare;
    //断线恢复id
    private int clientId;
    //客户端版本
    private int clientVersion;
    //联机版本
    private int multiVersion;

    //联机bean
    private MultiRoomBean.MultiBean multi;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getClientChannel() {
        return clientChannel;
    }

    public void setClientChannel(String clientChannel) {
        this.clientChannel = clientChannel;
    }

    public int getAllowMultiConn() {
        return allowMultiConn;
    }

    public void setAllowMultiConn(int allowMultiConn) {
        this.allowMultiConn = allowMultiConn;
    }

    public int getCpboardShare() {
        return cpboardShare;
    }

    public void setCpboardShare(int cpboardShare) {
        this.cpboardShare = cpboardShare;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    public int getMultiVersion() {
        return multiVersion;
    }

    public void setMultiVersion(int multiVersion) {
        this.multiVersion = multiVersion;
    }

    /**
     * Returns the stored reference itself, or null if setMulti was never called.
     */
    public MultiRoomBean.MultiBean getMulti() {
        return multi;
    }

    public void setMulti(MultiRoomBean.MultiBean multi) {
        this.multi = multi;
    }
}
