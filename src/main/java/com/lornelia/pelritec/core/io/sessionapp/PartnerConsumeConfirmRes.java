package com.lornelia.pelritec.core.io.sessionapp;

import com.lornelia.pelritec.core.io.ResponseBean;

/**
 * Reply to the partner consume confirmation: the partner's data text in data.
 */
public class PartnerConsumeConfirmRes extends ResponseBean<PartnerConsumeConfirmRes.PartnerConsumeConfirmResponse> {

    public static class PartnerConsumeConfirmResponse {
        private String partner_data;

        public String getPartner_data() {
            return partner_data;
        }
    }
}
