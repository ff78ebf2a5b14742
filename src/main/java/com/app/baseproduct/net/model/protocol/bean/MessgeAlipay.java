package com.app.baseproduct.net.model.protocol.bean;

/**
 * EventBus event carrying the result code of an Alipay payment ("9000" paid, "8000" processing,
 * "4000" failed, "5000" repeated, "6001" cancelled).
 */
public class MessgeAlipay {
    /**
     * Held as text, so compare by string equality, for example "9000".equals(code).
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
