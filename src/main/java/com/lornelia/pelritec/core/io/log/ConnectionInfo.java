/*
 * Connection log record: start and report times, the idc and server monitor results, signal
 * attempts and result, close reason and retry count, on top of the inherited session fields. The
 * one constructor fills all eight of its own fields at once. The inherited sessionKey, innerIp and
 * userName stay empty strings until their setters are called.
 */
package com.lornelia.pelritec.core.io.log;

/**
 * Info:连接信息
 */
public class ConnectionInfo extends BaseConnectionInfo {
    // 客户端开始连接的时间
    private String startTime;
    // 串灵上报的时间
    private String endTime;
    // idc监测结果
    private int idcMonitorOk;
    // server监测结果
    private int serverMonitorOk;
    // 信令尝试次数
    private int trySignalTimes;
    // 拿到信令结果
    private int signalResult;
    // 客户端关闭串灵的原因
    private int closeReason;
    // 如果失败，客户端尝试链接次数
    private int tryConnectionTimes;

    /**
     * Unlike the inherited fields, the two time strings have no empty default, so they are null
     * whenever the constructor was given null.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIdcMonitorOk() {
        return idcMonitorOk;
    }

    public void setIdcMonitorOk(int idcMonitorOk) {
        this.idcMonitorOk = idcMonitorOk;
    }

    public int getServerMonitorOk() {
        return serverMonitorOk;
    }

    public void setServerMonitorOk(int serverMonitorOk) {
        this.serverMonitorOk = serverMonitorOk;
    }

    public int getTrySignalTimes() {
        return trySignalTimes;
    }

    public void setTrySignalTimes(int trySignalTimes) {
        this.trySignalTimes = trySignalTimes;
    }

    public int getSignalResult() {
        return signalResult;
    }

    public void setSignalResult(int signalResult) {
        this.signalResult = signalResult;
    }

    public int getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(int closeReason) {
        this.closeReason = closeReason;
    }

    public int getTryConnectionTimes() {
        return tryConnectionTimes;
    }

    public void setTryConnectionTimes(int tryConnectionTimes) {
        this.tryConnectionTimes = tryConnectionTimes;
    }

    /**
     * Arguments three to eight are six ints in a row, so swapping two of them still compiles and
     * silently mislabels the record; keep the order idcMonitorOk, serverMonitorOk, trySignalTimes,
     * signalResult, closeReason, tryConnectionTimes.
     */
    public ConnectionInfo(String startTime, String endTime, int idcMonitorOk, int serverMonitorOk, int trySignalTimes
            , int signalResult, int closeReason, int tryConnectionTimes) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.idcMonitorOk = idcMonitorOk;
        this.serverMonitorOk = serverMonitorOk;
        this.trySignalTimes = trySignalTimes;
        this.signalResult = signalResult;
        this.closeReason = closeReason;
        this.tryConnectionTimes = tryConnectionTimes;
    }
}
