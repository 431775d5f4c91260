/*
 * Holds one websocket message as a cmd string, a DataBean and an ExtBean carrying msgId. Every
 * field is plain get/set with no checks, so any part may be null until it is set.
 */
package com.lornelia.base.communication.websocketg.business;

import com.lornelia.pelritec.core.bean.INoProguard;
import com.google.gson.JsonObject;

public class WebSocketBeanG implements INoProguard {
    public static final String INVALID = "invalid";
    private String cmd;
    private DataBean data;
    private ExtBean ext;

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

    public static class DataBean implements INoProguard {
        /**
         * The name "package" is a Java keyword, so the field cannot have that name and is called
         * packageX; its value stays an untyped JsonObject.
         */
        @com.google.gson.annotations.SerializedName("package")
        private JsonObject packageX;

        public JsonObject getPackageX() {
            return packageX;
        }

        public void setPackageX(JsonObject packageX) {
            this.packageX = packageX;
        }
    }

    public static class ExtBean implements INoProguard {
        private String msgId;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }
}
