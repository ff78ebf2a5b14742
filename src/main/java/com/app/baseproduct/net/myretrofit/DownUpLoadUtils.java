/*
 * Downloads a file over OkHttp and writes it to disk while reporting progress. A network
 * interceptor wraps each answer body in ProgressResponseBody, so the copy loop drives the
 * listener's progress updates. The outcome is posted to the main thread exactly once.
 */
package com.app.baseproduct.net.myretrofit;

import android.os.Handler;
import android.os.Looper;

import com.app.baseproduct.utils.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads with progress.
 */
public class DownUpLoadUtils {

    /**
     * Downloads url into dir under the URL's last path segment. update is called as bytes arrive;
     * onDownloadSuccess or onDownloadFailed once at the end, on the main thread.
     */
    public static void downloadProgressAndSaveFile(String url, final String dir, final ProgressResponseBody.ProgressListener listener) {
        // Builds a new client for every download so that the interceptor's listener belongs to
        // this download alone.
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
            }
        }).build();
        // Uses the text after the last slash as the file name: ".../files/app.apk" becomes
        // "app.apk". A trailing slash is ignored, because split drops trailing empty strings.
        String[] segments = url.split("/");
        final File file = new File(dir, segments[segments.length - 1]);
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MLog.e("DownUpLoadUtils", "download " + call.request().url() + ": " + e);
                main.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // Creates any missing folders so that FileOutputStream can open the file.
                        file.getParentFile().mkdirs();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            // Reading from the wrapped body is what triggers progress updates; the
                            // 8 KB buffer sets how often they come at most.
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                        ok = true;
                    } else {
                        MLog.e("DownUpLoadUtils", "download " + call.request().url() + ": HTTP " + response.code());
                    }
                } catch (IOException e) {
                    MLog.e("DownUpLoadUtils", "save " + file + ": " + e);
                } finally {
                    // Runs on every path, including the HTTP-error branch, so the connection is
                    // always released.
                    response.close();
                }
                // A success is posted only after the whole body has been written and both streams
                // are closed.
                main.post(ok ? listener::onDownloadSuccess : listener::onDownloadFailed);
            }
        });
    }
}
