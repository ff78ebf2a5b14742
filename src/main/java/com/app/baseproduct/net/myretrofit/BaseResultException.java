package com.app.baseproduct.net.myretrofit;

import java.io.IOException;

/**
 * A failure of a Retrofit request with the code and text to report, e.g. -2 for an answer that is
 * not the expected JSON.
 */
public class BaseResultException extends IOException {
    private final String msg;

    /**
     * code is not stored. Only msg is kept, and it is also the exception message.
     */
    public BaseResultException(int code, String msg) {
        super(msg);
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
