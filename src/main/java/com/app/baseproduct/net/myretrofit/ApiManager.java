package com.app.baseproduct.net.myretrofit;

import android.content.Context;

import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.model.APIDefineConst;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Process-wide holder of one OkHttp client and one Retrofit instance; every service interface
 * created through it shares the same interceptors, timeouts and base URL.
 */
public class ApiManager {
    private OkHttpClient client;
    private Retrofit mRetrofit;
    private Context mContext = RuntimeData.getInstance().getContext();

    private static ApiManager apiManager;
    private ApiManager() {
        File cacheFile = new File(mContext.getCacheDir(), "HttpCache");
        // Disk cache capped at 20 MB (1024 * 1024 * 20 bytes) under the app cache directory.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 20);
        // Interceptors run in the order added, so common params (the sign) are attached before the
        // logging interceptor sees the request.
        client = new OkHttpClient.Builder().connectTimeout(connectTimeout, TimeUnit.SECONDS).readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .addInterceptor(new InterceptorCommonParams())//添加通用的参数
                .addInterceptor(new LoggingInterceptor())//添加日志截取器
                .build();

        mRetrofit = new Retrofit.Builder().baseUrl(APIDefineConst.currentNewServerUrl).addConverterFactory(DecodeConverterFactory.create()
        ).client(client)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post) // as Retrofit does on Dalvik
                .build();

    }
    /**
     * These static fields are initialised before the constructor can run, since the constructor is
     * only reached from getApiManger.
     */
    private static int connectTimeout = 10;
    private static int readTimeout = 30;
    private static int writeTimeout = 10;
    public <T> T getAPIService(Class<T> service) {
        return mRetrofit.create(service);
    }

    /**
     * 获取单例
     */
    public static ApiManager getApiManger() {
        // Double-checked locking; only the first caller builds the instance, later callers skip
        // the lock.
        if (apiManager == null) {
            synchronized (ApiManager.class) {
                if (apiManager == null) {
                    apiManager = new ApiManager();
                }
            }
        }
        return apiManager;
    }
}
