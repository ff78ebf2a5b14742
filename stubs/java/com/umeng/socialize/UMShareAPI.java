// Stand-in for Umeng U-Share (share and WeChat/QQ sign-in): not served by any registry here, and the
// WeChat/QQ apps and services can't be had. Shares report done; sign-in hands over the account in the
// JVM system property "umeng.account" ("uid:name:gender:iconurl"), or fails without it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static UMShareAPI instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The platform's app counts as installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /**
     * Signs in on the platform and hands over the user's profile. The account is the system
     * property "umeng.account" = "uid:name:gender:iconurl"; without it the sign-in fails.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> profile = accountProfile();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (profile == null) {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                            new Throwable("No account is signed in on " + platform + " (umeng.account is not set)"));
                } else {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
                }
            }
        });
    }

    /** Removes the stored authorisation; there is none to keep here. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    /** The profile as WeChat and QQ give it (both key spellings), or null when no account is set. */
    private static Map<String, String> accountProfile() {
        String account = System.getProperty("umeng.account");
        if (account == null || account.trim().isEmpty()) {
            return null;
        }
        String[] parts = account.split(":", 4);
        String uid = parts[0];
        String name = parts.length > 1 ? parts[1] : "";
        String gender = parts.length > 2 ? parts[2] : "";
        String icon = parts.length > 3 ? parts[3] : "";
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("unionid", uid);
        data.put("name", name);
        data.put("screen_name", name);
        data.put("gender", gender);
        data.put("iconurl", icon);
        data.put("profile_image_url", icon);
        data.put("access_token", token);
        data.put("accessToken", token);
        return data;
    }
}
