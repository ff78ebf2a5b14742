package com.app.baseproduct.net.model.protocol.bean;

/**
 * An upload token for Qiniu.
 */
public class QiNiuTokenB {
    /**
     * Null when absent. There is no setter, so only JSON parsing fills it.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
