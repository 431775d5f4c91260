/*
 * Response for a discount-period request: ResponseBean is parameterised with the nested
 * DiscountPeriodResponse. That class holds a session's connection details, such as host ip,
 * several ports, login name, password, session key and end time. It is plain fields with getters
 * and setters and does no checks, so every value comes back exactly as it was set.
 */
package com.lornelia.pelritec.core.io.sessionapp;

import com.lornelia.pelritec.core.io.ResponseBean;

/**
 * 享受折扣期间
 */

public class DiscountPeriodRes extends ResponseBean<DiscountPeriodRes.DiscountPeriodResponse> {
    /**
     * Static nested, so it can be created without an outer DiscountPeriodRes instance.
     */
    public static class DiscountPeriodResponse {

        private int audioport;
        private int c_type;
        private int centport;
        private String cid;
        private String etime;
        private String ip;
        private String login_name;
        private String msg;
        private String pcode;
        private int product_vip;
        private String pwd;
        private String rdpport;
        private int server_idc_id;
        private String session_key;
        private int speed_port;
        private int videoport;

        /**
         * Int fields default to 0 and String fields to null when never set, so a port or idc id of
         * 0 can mean the value was never filled in.
         */
        public int getServer_idc_id() {
            return server_idc_id;
        }

        public void setServer_idc_id(int server_idc_id) {
            this.server_idc_id = server_idc_id;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public int getC_type() {
            return c_type;
        }

        public void setC_type(int c_type) {
            this.c_type = c_type;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        /**
         * The password is stored and returned as a plain String with no transformation.
         */
        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getLogin_name() {
            return login_name;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        /**
         * etime is kept as raw text; no date format is parsed or checked here.
         */
        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public String getSession_key() {
            return session_key;
        }

        public void setSession_key(String session_key) {
            this.session_key = session_key;
        }

        /**
         * rdpport is a String while audioport, videoport, centport and speed_port are ints, so
         * code that opens the RDP port must parse it and handle null or non-numeric text.
         */
        public String getRdpport() {
            return rdpport;
        }

        public void setRdpport(String rdpport) {
            this.rdpport = rdpport;
        }

        public int getAudioport() {
            return audioport;
        }

        public void setAudioport(int audioport) {
            this.audioport = audioport;
        }

        public int getVideoport() {
            return videoport;
        }

        public void setVideoport(int videoport) {
            this.videoport = videoport;
        }

        public int getCentport() {
            return centport;
        }

        public void setCentport(int centport) {
            this.centport = centport;
        }

        public int getProduct_vip() {
            return product_vip;
        }

        public void setProduct_vip(int product_vip) {
            this.product_vip = product_vip;
        }

        public int getSpeed_port() {
            return speed_port;
        }

        public void setSpeed_port(int speed_port) {
            this.speed_port = speed_port;
        }

        public String getPcode() {
            return pcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }
    }
}
