/*
 * Holds the same five version fields as UpdateB, four Strings and boolean version_state, with
 * identical accessors and the same InterfaceMinify interface; the two classes share no code, so an
 * edit must be made in each.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.model.InterfaceMinify;

public class UpdateBean implements InterfaceMinify {

    /**
     * version and version_name are stored independently, so setting one leaves the other as it
     * was.
     */
    private String version;
    private String version_url;
    private String version_content;
    /**
     * version_state reads false until setVersion_state(true) runs.
     */
    private boolean version_state;
    private String version_name;

    public String getVersion() {
        return version;
    }

    public String getVersion_content() {
        return version_content;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getVersion_url() {
        return version_url;
    }

    public boolean isVersion_state() {
        return version_state;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_content(String version_content) {
        this.version_content = version_content;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setVersion_state(boolean version_state) {
        this.version_state = version_state;
    }

    public void setVersion_url(String version_url) {
        this.version_url = version_url;
    }
}
