/*
 * Plain data holder for one socket message: a command string, a data wrapper whose payload is
 * annotated with the key "package", and an extension that carries a message id. INVALID is one
 * command value, kept as a constant.
 */
package com.lornelia.pelritec.core.websocket;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

public class WssBean {

    private DataBean data;
    private ExtBean ext;
    private String cmd;

    public String getCmd() {
        return cmd;
    }

    public DataBean getData() {
        return data;
    }

    public ExtBean getExt() {
        return ext;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public static final String INVALID = "invalid";

    @Keep
    public static class DataBean {

        @SerializedName("package")
        private JsonObject data;

        public JsonObject getData() {
            // Never returns null. When the payload is missing, a fresh empty object is returned on
            // each call and is not stored, so changes made to it are lost.
            if(data != null) return data;
            return new JsonObject();
        }

        public void setData(JsonObject data) {
            this.data = data;
        }
    }

    @Keep
    public static class ExtBean {

        private String msgId;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }
}
