/*
 * Generic response holder that is filled through its setters. It carries a status code, a message,
 * a modification time, a show string, a success flag and a payload typed by T.
 */
package com.quariza.cloudgames.community.components.bean;

public class ApiResponse<T> {
    //新接口
    public static final int Status_New = 100;
    //老接口
    public static final int Status_Old = 101;
    /**
     * status is a plain int that can be compared with Status_New or Status_Old; nothing here
     * checks it against them.
     */
    private int status;
    //网络请求描述数据
    private String msg;
    private String last_modify_time;
    /**
     * data is public as well as reachable through getData and setData, and its type comes from the
     * declaration, e.g. ApiResponse<String> makes getData return a String.
     */
    public T data;
    private String show;
    /**
     * success is stored on its own and is not derived from status, so the filler must set both.
     */
    private boolean success;

    public T getData() {
        return data;
    }

    public String getLast_modify_time() {
        return last_modify_time;
    }

    public String getMsg() {
        return msg;
    }

    public String getShow() {
        return show;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setLast_modify_time(String last_modify_time) {
        this.last_modify_time = last_modify_time;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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
}
