/*
 * Base response model that reads two reply shapes. When result is never set, it keeps its default
 * RESULT_CODE, and success, data, code and msg are read directly. When a result value arrives,
 * result 0 means success, the payload is taken from Games and the code is the result itself.
 * transform() turns either shape into a RespResult.
 */
package com.quariza.cloudgames.community.components.net;

import com.lornelia.pelritec.core.bean.INoProguard;

import java.util.Map;

/**
 * The base response object class that contains the basic information.
 *
 */
public class Response<T> implements INoProguard {
    private String msg = "";
    /**
     * -99 marks that no result field was received, and most accessors below branch on it.
     */
    private int result = RESULT_CODE;
    private int status;
    private String show;
    private String last_modify_time;
    private Object extra;
    private int code;
    public T data;
    private Map<String, String> ckd;
    private String ckw;

    private String Message;
    public static final int RESULT_CODE = -99;


    /**
     * success is consulted only in the first shape. In the second shape, IsSuccess is consulted
     * when result is neither -99 nor 0.
     */
    private boolean success;
    private boolean IsSuccess;
    private T Games;
    private String txt;
    private String url;


    public boolean IsSuccess() {
        if (result == RESULT_CODE) {
            return false;
        } else if (result == 0) {
            return true;
        }
        return IsSuccess;
    }

    public Map<String, String> getCkd() {
        return ckd;
    }

    public String getCkw() {
        return ckw;
    }

    /**
     * Example: result 0 gives code 0, while an untouched result of -99 gives whatever code was
     * set.
     */
    public int getCode() {
        return result == RESULT_CODE ? code : result;
    }

    /**
     * Once result is set, data is ignored and Games is returned, even when Games is null.
     */
    public T getData() {
        if (result == RESULT_CODE) {
            return data;
        }
        return Games;
    }

    public Object getExtra() {
        return extra;
    }

    public T getGames() {
        return Games;
    }

    public String getLast_modify_time() {
        return last_modify_time;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * msg starts as an empty string, so until it is set the reply's Message text is returned
     * instead.
     */
    public String getMsg() {
        if (msg.isEmpty()) {
            return getMessage();
        }
        return msg;
    }

    public int getResult() {
        return result;
    }

    public String getShow() {
        return show;
    }

    public int getStatus() {
        return status;
    }

    public String getTxt() {
        return txt;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        if (result == RESULT_CODE) {
            return success;
        }
        return IsSuccess();
    }

    public void setCkd(Map<String, String> ckd) {
        this.ckd = ckd;
    }

    public void setCkw(String ckw) {
        this.ckw = ckw;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setGames(T games) {
        Games = games;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public void setLast_modify_time(String last_modify_time) {
        this.last_modify_time = last_modify_time;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public static final int Status_New = 100;
    public static final int Status_Old = 101;

    /**
     * When Games is non-null or a result value arrived, the getters pick payload, message and code
     * according to the shape. Otherwise the raw fields are copied, so data, the plain msg and the
     * stored code are used without the Message fallback.
     */
    public RespResult<T> transform() {
        return getGames() != null || result != RESULT_CODE ?
                new RespResult<>(getData(), getStatus(), getMsg(), getShow(), getLast_modify_time(), getExtra(), getCode())
                :
                new RespResult<>(data, status, msg, show, last_modify_time, extra, code);
    }
}
