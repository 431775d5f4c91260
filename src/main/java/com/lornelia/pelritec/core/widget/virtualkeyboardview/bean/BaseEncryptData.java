/*
 * Holds two strings, data and enW, with enW annotated under the name en_w.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

import com.google.gson.annotations.SerializedName;

public class BaseEncryptData {
    @SerializedName("en_w")
    private String enW;
    private String data;


    public String getData() {
        return data;
    }

    public String getEnW() {
        return enW;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEnW(String enW) {
        this.enW = enW;
    }
}
