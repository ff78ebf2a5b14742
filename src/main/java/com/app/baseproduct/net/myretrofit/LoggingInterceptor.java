/*
 * Logs each response with its final request URL, HTTP status, body text passed through
 * RxEncodeTool.encode, and the elapsed time, then returns the response unchanged to the next
 * stage.
 */
package com.app.baseproduct.net.myretrofit;

import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.utils.RxEncodeTool;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 日志 拦截器
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.nanoTime();//请求发起的时间
        Response originalResponse = chain.proceed(request);
        long t2 = System.nanoTime();//收到响应的时间
        // peekBody copies at most 1,048,576 bytes and leaves the original body unread for the
        // converter. A longer body is cut off in the log only.
        ResponseBody responseBody = originalResponse.peekBody(1024 * 1024);
        String result = responseBody.string();
        // Nanoseconds divided by 1e6 give milliseconds. For example, 12,345,678 ns prints as
        // 12.3ms.
        MLog.logInfo("Log:response", String.format("接收响应: [%s][%s] %n返回json:【%s】%n %.1fms",
                originalResponse.request().url(),
                originalResponse.code(),
                RxEncodeTool.encode(result),
                (t2 - t1) / 1e6d));
        return originalResponse;
    }
}
