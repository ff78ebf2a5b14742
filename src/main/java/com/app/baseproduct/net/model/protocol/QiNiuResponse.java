package com.app.baseproduct.net.model.protocol;

/**
 * Qiniu's answer to an upload: the stored key.
 */
public class QiNiuResponse {
    /**
     * There is no setter, so only JSON parsing fills it. It is null when absent.
     */
    private String key;

    public String getKey() {
        return key;
    }
}
