package com.app.baseproduct.net.model.protocol;

/**
 * Qiniu's answer to an upload: the stored key and the file's hash.
 */
public class QiNiuResponse {
    private String key;
    private String hash;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
