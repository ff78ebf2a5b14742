// Stand-in for Umeng U-Share (share and WeChat/QQ sign-in): not served by any registry here, and the
// WeChat/QQ apps and services can't be had. Shares report done; sign-in hands over the account in the
// JVM system property "umeng.account" ("uid:name:gender:iconurl"), or fails without it.
package com.umeng.socialize.media;

/** A WeChat mini program to share; the URL is the fallback page for old clients. */
public class UMMin extends BaseMediaObject {

    private final String url;
    private String path;
    private String userName;

    public UMMin(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
