package com.lornelia.pelritec.core.io.sessionapp;

import com.lornelia.pelritec.core.io.ResponseBean;

/**
 * Reply to the time-off list (list_user_off_time): the chosen shutdown type and its value (minutes).
 */
public class GetTimeOffRes extends ResponseBean<Object> {

    private int type;
    private int value;

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
