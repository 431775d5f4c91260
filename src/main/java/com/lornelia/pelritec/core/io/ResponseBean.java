package com.lornelia.pelritec.core.io;

import com.lornelia.pelritec.core.bean.INoProguard;

/**
 * Envelope of the session/business API replies: a code (0 is success), a message, a status and
 * the payload in data.
 */
public class ResponseBean<T> implements INoProguard {
    private int code;
    private String msg;
    private int status;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** The same text as {@link #getMsg()}. */
    public String getMessage() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
