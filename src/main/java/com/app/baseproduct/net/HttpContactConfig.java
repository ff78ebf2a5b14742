/*
 * Defines integer codes for request outcomes. These are the HTTP-style values 200, 404 and 500,
 * negative values for unknown and JSON-parse failures, and negative codes marking device lock,
 * account lock and a required re-login.
 */
package com.app.baseproduct.net;

import com.app.baseproduct.model.InterfaceMinify;

/**
 * 请求错误码
 */
public class HttpContactConfig implements InterfaceMinify {

    /**
     * 请求错误的状态码
     */
    public static final int UN_KNOWN_STATUS = -1;

    /**
     * 请求返回成功的状态码
     */
    public static final int HTTP_SUCCESS_STATUS = 200;

    /**
     * 请求返回json解析异常
     */
    public static final int ERROR_JSON_STATUS = -2;

    public static final int ERROR_SERVICE = 500;

    public static final int ERROR_NOT_FOUND = 404;

    /**
     * Zero means no error, and the global lock and login codes occupy -102 to -100.
     */
    public static final int ErrorNone = 0;//无错误,无任何首先发生的外部情况
    public static final int ErrorDeviceLock = -102;//设备锁,全局异常
    public static final int ErrorAccountLock = -101;//"账号锁定",全局异常

    public static final int ErrorNeedLogin = -100;//"需要重新登录",全局异常

    public static final int ErrorActivited = 999;

    public final static int ErrorNoUser = 3;//没有用户
}
