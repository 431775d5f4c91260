package com.lornelia.pelritec.core.io.sessionapp;

import com.lornelia.pelritec.core.io.ResponseBean;

/**
 * Reply to setting the time-off (set_user_off_time): the type and value now in force.
 */
public class SetTimeOffRes extends ResponseBean<Object> {

    private int type;
    private int value;

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
