/*
 * Error-code log record that adds a time string, a module number, an error code and a platform
 * value to the session fields inherited from BaseConnectionInfo.
 */
package com.lornelia.pelritec.core.io.log;

/**
 * info:错误码上传类
 */
public class ConnectionErrorInfo extends BaseConnectionInfo {
    // 当前时间
    private String curtime = "";
    // 模块
    private int modular;
    // 错误码
    private int errcode;
    // 0-串灵正常错误;其他-参考错误文档
    private int platform;

    public String getCurtime() {
        return curtime;
    }

    public void setCurtime(String curtime) {
        this.curtime = curtime;
    }

    public int getModular() {
        return modular;
    }

    public void setModular(int modular) {
        this.modular = modular;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public int getPlatform() {
        return platform;
    }

    /**
     * If this is never called, platform stays 0, which the field comment gives as the normal error
     * case.
     */
    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
