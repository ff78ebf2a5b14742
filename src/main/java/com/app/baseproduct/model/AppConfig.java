package com.app.baseproduct.model;

import android.content.Context;

import com.app.baseproduct.net.controller.FunctionRouterImpl;

/**
 * What the application tells the base layer at start: its router, its launch and main screens and
 * its channel (read from the manifest when left empty).
 */
public class AppConfig {
    public FunctionRouterImpl appFunctionRouter;
    public Class<?> startActivity;
    public Class<?> mainActivity;
    public String channel;
    /** Whether the app is in its first launch since the process started. */
    public boolean isColdBoot = true;

    public AppConfig(Context context) {
    }
}
