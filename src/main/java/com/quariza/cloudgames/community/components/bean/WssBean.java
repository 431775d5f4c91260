/*
 * Model of one message from the WSS service: a command name, a data wrapper whose payload is held
 * as a JsonElement, and an ext block carrying the message id. The class only stores what a deserializer or
 * a caller sets.
 */
package com.quariza.cloudgames.community.components.bean;

import com.google.gson.JsonElement;

import com.google.gson.annotations.SerializedName;

/**
 * A WSS service return data entity definition.
 *
 */
public class WssBean {

    private String cmd;
    private DataBean data;
    private ExtBean ext;

    public static final String INVALID = "invalid";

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

    public static class DataBean {
        /**
         * The payload's key is "package", a Java reserved word that cannot be a field name, so the
         * annotation maps that key onto the field data.
         */
        @SerializedName("package")
        private JsonElement data;

        public JsonElement getData() {
            return data;
        }

        public void setData(JsonElement data) {
            this.data = data;
        }
    }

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
