/*
 * Mutable holder for an app's name, package and version code, all strings; the getter and setter
 * names for name and code differ from the field names.
 */
package com.app.baseproduct.net.model;

/**
 * 软件相关资料<br/>
 * <p>
 */
public class AppInfo {
    private String name;
    private String pkg;
    private String code;

    public String getAppName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    public String getVersionCode() {
        return code;
    }

    public void setAppName(String name) {
        this.name = name;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setVersionCode(String code) {
        this.code = code;
    }
}
