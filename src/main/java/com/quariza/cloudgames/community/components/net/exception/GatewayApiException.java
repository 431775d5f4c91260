/*
 * Checked exception that pairs a message with an integer code; the code is set by the only
 * constructor and can be changed afterwards through setCode, and the class publishes named int
 * constants for comparing with it.
 */
package com.quariza.cloudgames.community.components.net.exception;

public class GatewayApiException extends Exception {
    private int code;
    /**
     * These constants are values to compare with getCode(); nothing in this class checks the code
     * against them.
     */
    public static final int NET_RETURN_TYPE_SUCCESS = 200;
    public static final int NET_RETURN_TYPE_API_ERROR = 130;
    public static final int NET_RETURN_TYPE_AUTH_ERROR = 103;
    public static final int NET_RETURN_TYPE_LOGIN_TIMEOUT = 104;
    public static final int NET_RETURN_TYPE_LOGIN_OTHER_PLACE = 105;
    public static final int NET_RETURN_TYPE_LOGIN_ERROR = 106;
    public static final int NET_RETURN_TYPE_BUSSINESS_LOGIC_ERROR = 102;
    public static final int NET_RETURN_TYPE_BUSSINESS_ERROR = 101;
    public static final int NET_RETURN_TYPE_RPC_ERROR = 131;
    public static final int NET_RETURN_TYPE_DB_ERROR = 133;
    public static final int NET_RETURN_TYPE_FUSING_ERROR = 132;

    public GatewayApiException(String detailMessage, int code) {
        super(detailMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Because code can change, getCode returns whatever the latest setCode call stored.
     */
    public void setCode(int code) {
        this.code = code;
    }
}
