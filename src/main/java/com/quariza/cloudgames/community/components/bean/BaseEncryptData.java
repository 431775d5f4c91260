/*
 * Pairs a data string with a companion value that Gson reads from the JSON key en_w into enW.
 */
package com.quariza.cloudgames.community.components.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BaseEncryptData {
    @SerializedName("en_w")
    private String enW;
    private String data;

    public BaseEncryptData() {
    }

    public String getData() {
        return data;
    }

    public String getEnW() {
        return enW;
    }

    /**
     * Reports success only when data is non-null and non-empty; enW is not checked, so an empty
     * data string gives false.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(data);
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEnW(String enW) {
        this.enW = enW;
    }
}
