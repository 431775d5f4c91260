/*
 * Pairs a String cque_data with a Connect.Meal ser_data behind plain accessors and implements
 * INoProGuard. Both fields start null and stay null until their setters are called.
 */
package com.quariza.cloudgames.community.components.bean;

import com.quariza.cloudgames.community.components.utils.INoProGuard;

public class MoreOpenServerBean implements INoProGuard {

    private String cque_data;
    private Connect.Meal ser_data;

    public Connect.Meal getSer_data() {
        return ser_data;
    }

    public void setSer_data(Connect.Meal ser_data) {
        this.ser_data = ser_data;
    }

    public String getCque_data() {
        return cque_data;
    }

    public void setCque_data(String cque_data) {
        this.cque_data = cque_data;
    }
}
