package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

import com.google.gson.annotations.SerializedName;
import com.lornelia.pelritec.core.bean.INoProguard;

/**
 * Envelope of the keyboard API's answers to create and like: a code, a message and the payload.
 * Code 200 is success; the save and like paths read 201, 202 and 203 as their own outcomes.
 */
public class ApiResponse<T> implements INoProguard {

    @SerializedName(value = "code", alternate = {"status"})
    private int code;

    @SerializedName(value = "message", alternate = {"msg"})
    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
