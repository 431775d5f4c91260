package com.lornelia.pelritec.core.io.im;

import com.lornelia.pelritec.core.bean.INoProguard;

/**
 * A special IM packet as JSON: {"type": "push_starttimeslot" | "push_endtimeslot" | "push_youthModel" | ..., "data": {"msg": "..."}}.
 */
public class IMRes implements INoProguard {
    private String type;
    private IMResponse data;

    public String getType() {
        return type;
    }

    public IMResponse getData() {
        return data;
    }

    public static class IMResponse implements INoProguard {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
