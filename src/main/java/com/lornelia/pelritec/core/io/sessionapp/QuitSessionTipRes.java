package com.lornelia.pelritec.core.io.sessionapp;

import com.lornelia.pelritec.core.io.ResponseBean;

/**
 * Reply to the quit tip request (exit_server_txt): the tip's type in data.
 */
public class QuitSessionTipRes extends ResponseBean<QuitSessionTipRes.QuitSessionTipResponse> {

    public static class QuitSessionTipResponse {
        private int type;

        public int getType() {
            return type;
        }

    }
}
