package com.quariza.cloudgames.community.components.net.exception;

/**
 * Unchecked error raised by the legacy layer itself (RespResult.get() throws code "12" when a
 * result has no value); CommonSubscriber routes it by its string code.
 */
public class HandleException extends RuntimeException {
    private final String code;

    public HandleException(String message, String code) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
