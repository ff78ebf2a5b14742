// Stand-in for Umeng U-Share (share and WeChat/QQ sign-in): not served by any registry here, and the
// WeChat/QQ apps and services can't be had. Shares report done; sign-in hands over the account in the
// JVM system property "umeng.account" ("uid:name:gender:iconurl"), or fails without it.
package com.umeng.socialize.media;

/** A web page link to share. */
public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
    }
}
