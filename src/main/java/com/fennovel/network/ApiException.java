package com.fennovel.network;

/**
 * A failed request with the code the app reacts to: a server code, an HTTP status or one of the
 * ExceptionEngine codes.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
