/*
 * Holds one pushed message as a type string plus a nested payload of pay type, pay URL and user
 * name, using plain getters and setters with no checks.
 */
package com.lornelia.pelritec.core.websocket;

import androidx.annotation.Keep;

/**
 * Description : 推送收到的订单信息
 */
public class PayResponse {

    /**
     * Starts as null, and getData returns null until setData is called.
     */
    private PayRes data;
    private String type;

    public PayRes getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setData(PayRes data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Keeps this payload class from being removed or renamed when the Android app is shrunk.
     */
    @Keep
    public static final class PayRes {

        /**
         * Primitive int, so it reads 0 when never set.
         */
        private int payType;
        private String payUrl;
        private String uname;

        public int getPayType() {
            return payType;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public String getUname() {
            return uname;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }
    }
}
