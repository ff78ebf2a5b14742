/*
 * Gives static access to shared controllers. The router is read from the runtime app config, and
 * image controllers come from ImageControllerImpl's getInstance, optionally with a failure image
 * id.
 */
package com.app.baseproduct.net.controller;

import com.app.baseproduct.model.RuntimeData;

/**
 * 控制器工厂
 */
public class ControllerFactory {

    /**
     * 获取当前应用指定的路由业务逻辑
     */
    public static FunctionRouterImpl getCurrentFunctionRouterImpl() {
        // Reads the router from the runtime singleton's app config on every call, so nothing is
        // cached here.
        return RuntimeData.getInstance().getAppConfig().appFunctionRouter;
    }

    /**
     * 获取图片控制器
     */
    public static IImageController getImageController() {
        return ImageControllerImpl.getInstance();
    }

    /**
     * 获取指定失败图片的图片控制器
     *
     * @param failID
     */
    public static IImageController getImageController(int failID) {
        return ImageControllerImpl.getInstance(failID);
    }
}
