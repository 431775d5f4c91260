/*
 * Stream session response: ResponseBean is parameterised with SessionAppResponse, which groups a
 * list of service entries with three queue and consumption objects. Each ServiceListItem carries
 * the address, credentials, session key and ports for one service, all as Strings. The other three
 * nested classes declare no members, so from them a caller can learn only whether each part is
 * present or null.
 */
package com.lornelia.pelritec.core.io.sessionapp;

import com.lornelia.pelritec.core.io.ResponseBean;

import java.util.List;

/**
 * 串流信息
 */

public class SessionAppRes  extends ResponseBean<SessionAppRes.SessionAppResponse> {
    public static class SessionAppResponse{
        private CQueueData cque_data;
        private CSumeData csume_data;
        private QueueData que_data;
        private List<ServiceListItem> ser_data;

        /**
         * Returns the stored list itself, not a copy, and null if none was set; changes made
         * through it show up in this response.
         */
        public List<ServiceListItem> getSerData() {
            return ser_data;
        }

        /**
         * Keeps the caller's list reference rather than copying it.
         */
        public void setSerData(List<ServiceListItem> serData) {
            ser_data = serData;
        }

        public QueueData getQueData() {
            return que_data;
        }

        public void setQueData(QueueData queData) {
            que_data = queData;
        }

        /**
         * Unlike the other three accessor pairs, this one keeps the field's snake_case name, so
         * the property names differ in style.
         */
        public CQueueData getCque_data() {
            return cque_data;
        }

        public void setCque_data(CQueueData cque_data) {
            this.cque_data = cque_data;
        }

        public CSumeData getCsumeData() {
            return csume_data;
        }

        public void setCsumeData(CSumeData csumeData) {
            csume_data = csumeData;
        }

        /**
         * Every port is a String here, unlike the int ports in DiscountPeriodRes, so callers
         * turning them into numbers must parse them and handle null or non-numeric text.
         */
        public static final class ServiceListItem {

            private String audioport;
            private String centport;
            private String cid;
            private String ip;
            private String login_name;
            private String pcode;
            private String pwd;
            private String rdpport;
            private String session_key;
            private String videoport;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getIp() {
                return ip;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public String getPwd() {
                return pwd;
            }

            public void setPwd(String pwd) {
                this.pwd = pwd;
            }

            /**
             * Accessors here are camelCase over snake_case fields; for example, getLoginName reads
             * login_name.
             */
            public String getLoginName() {
                return login_name;
            }

            public void setLoginName(String login_name) {
                this.login_name = login_name;
            }

            public String getSessionKey() {
                return session_key;
            }

            public void setSessionKey(String session_key) {
                this.session_key = session_key;
            }

            public String getRdpport() {
                return rdpport;
            }

            public void setRdpport(String rdpport) {
                this.rdpport = rdpport;
            }

            public String getAudioport() {
                return audioport;
            }

            public void setAudioport(String audioport) {
                this.audioport = audioport;
            }

            public String getVideoport() {
                return videoport;
            }

            public void setVideoport(String videoport) {
                this.videoport = videoport;
            }

            public String getCentport() {
                return centport;
            }

            public void setCentport(String centport) {
                this.centport = centport;
            }

            public String getPcode() {
                return pcode;
            }

            public void setPcode(String pcode) {
                this.pcode = pcode;
            }
        }

        /**
         * Declares no fields, so an instance carries only its presence; CQueueData and CSumeData
         * below are the same.
         */
        public static final class QueueData {

        }

        public static final class CQueueData {

        }

        public static final class CSumeData {

        }
    }
}
