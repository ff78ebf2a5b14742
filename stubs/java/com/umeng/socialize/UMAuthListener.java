// Stand-in for Umeng U-Share (share and WeChat/QQ sign-in): not served by any registry here, and the
// WeChat/QQ apps and services can't be had. Shares report done; sign-in hands over the account in the
// JVM system property "umeng.account" ("uid:name:gender:iconurl"), or fails without it.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    int ACTION_DELETE = 1;
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
