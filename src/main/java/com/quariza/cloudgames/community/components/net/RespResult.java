/*
 * Holder for one response: the payload plus the status, message, display text, modification time,
 * extra data and code. The payload cannot change after construction. get() insists that a payload
 * exists, while getIncludeNull() and isEmpty() let callers handle a missing one themselves.
 */
package com.quariza.cloudgames.community.components.net;

import com.quariza.cloudgames.community.components.net.exception.HandleException;

/**
 * Response result wrapper.
 *
 */
public class RespResult<M> {

    private final M optional;
    private int status;
    private String msg;
    private String show;
    private String last_modify_time;
    private Object extra;
    private int code;

    /**
     * Leaves the payload null and every number 0, so get() on such an instance always throws.
     */
    public RespResult() {
        this.optional = null;
    }

    public RespResult(M optional, int status, String msg, String show, String last_modify_time, Object extra, int code) {
        this.optional = optional;
        this.status = status;
        this.msg = msg;
        this.show = show;
        this.last_modify_time = last_modify_time;
        this.extra = extra;
        this.code = code;
    }

    /**
     * Returns the value if present, otherwise throws a HandleException.
     *
     * @return the value
     */
    public M get() {
        if (this.optional == null) {
            // A null payload is reported as an exception with code "12" instead of a null return.
            // Use getIncludeNull() where null is acceptable.
            throw new HandleException("No value present", "12");
        }
        return this.optional;
    }

    public int getCode() {
        return code;
    }

    public Object getExtra() {
        return extra;
    }

    public M getIncludeNull() {
        return optional;
    }

    public String getLast_modify_time() {
        return last_modify_time;
    }

    public String getMsg() {
        return msg;
    }

    public String getShow() {
        return show;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns true if no value is present, otherwise false.
     *
     * @return whether the value is null
     */
    public boolean isEmpty() {
        return optional == null;
    }

    public RespResult(M optional) {
        this.optional = optional;
    }


}
