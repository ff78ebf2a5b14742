package com.app.baseproduct.net.model.protocol;

/**
 * Base of the HTTP answers: {"code": 0, "msg": "...", ...}. code (held by BaseProtocol) is 0 on
 * success; msg is the server's text. error_reason is an optional more specific failure text; when
 * the answer has none, getError_reason gives msg.
 */
public class GeneralResultP extends BaseProtocol {

    private static final long serialVersionUID = 1L;

    private String msg;
    private String error_reason;

    /** The answer's code, the same as getError. */
    public int getCode() {
        // Reads BaseProtocol's getError under the name the answer uses.
        return getError();
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getError_reason() {
        // Empty counts as missing, so an error_reason of "" still gives msg. Both can be null, and
        // then null is returned.
        if (error_reason == null || error_reason.length() == 0) {
            return msg;
        }
        return error_reason;
    }

    public void setError_reason(String error_reason) {
        this.error_reason = error_reason;
    }
}
