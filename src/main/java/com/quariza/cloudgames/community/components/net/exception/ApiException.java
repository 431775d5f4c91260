/*
 * Checked exception that carries an integer status and two string fields alongside its message;
 * all three are set once by the four-argument constructor and only read through getters.
 */
package com.quariza.cloudgames.community.components.net.exception;

public class ApiException extends Exception {
    private int status;
    private String show;
    private String last_modify_time;

    public ApiException(String detailMessage, int status, String show,String last_modify_time) {
        super(detailMessage);
        this.status = status;
        this.show = show;
        this.last_modify_time = last_modify_time;
    }

    /**
     * With this constructor, status stays 0 and show and last_modify_time stay null, so the
     * getters return those defaults.
     */
    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public int getStatus() {
        return status;
    }

    public String getShow() {
        return show;
    }

    public String getLast_modify_time() {
        return last_modify_time;
    }
}
