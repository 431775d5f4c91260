/*
 * Typed response class: the ResponseBean base is parameterized with the nested GetIpResponse, a
 * mutable holder for an IP string and the first_set_idc flag.
 */
package com.quariza.cloudgames.community.components.bean;

import com.lornelia.pelritec.core.io.ResponseBean;

public class GetIpRes extends ResponseBean<GetIpRes.GetIpResponse> {
    public static class GetIpResponse {

        /**
         * Stays false until setFirst_set_idc is called.
         */
        private boolean first_set_idc;
        private String ip;

        public String getIp() {
            return ip;
        }

        public boolean isFirst_set_idc() {
            return first_set_idc;
        }

        public void setFirst_set_idc(boolean first_set_idc) {
            this.first_set_idc = first_set_idc;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }
}
