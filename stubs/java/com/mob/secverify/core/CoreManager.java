// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.core;

import com.mob.MobSDK;

import java.util.HashMap;

/**
 * The SDK's config service. The stand-in has one config for every operator, holding the app key;
 * callbacks run on the calling thread.
 */
public class CoreManager {

    private static final CoreManager INSTANCE = new CoreManager();

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public void initConfig(InternalCallback callback) {
        callback.onSuccess(config());
    }

    public void fetchConfig(InternalCallback callback) {
        callback.onSuccess(config());
    }

    private HashMap<String, Object> config() {
        HashMap<String, Object> config = new HashMap<>();
        for (String key : new String[]{"cmccLogin", "cuccLogin", "ctccLogin"}) {
            HashMap<String, Object> login = new HashMap<>();
            login.put("appKey", MobSDK.getAppkey());
            config.put(key, login);
        }
        return config;
    }
}
