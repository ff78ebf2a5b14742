/*
 * Lets Picasso fetch images through a supplied OkHttpClient. load turns Picasso's network policy
 * flags into an OkHttp CacheControl: a policy of 0 adds none, offline-only forces the cache, and
 * otherwise noCache and noStore are set when disk reads or writes are disallowed. A status of 300
 * or more closes the body and throws ResponseException carrying the code. Any other response is
 * returned as a stream, flagged as cached when OkHttp served it from its cache.
 */
package com.app.baseproduct.utils;

import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * 基于OkHttp的图片下载器
 */
public class ImageDownLoader implements Downloader {

    private OkHttpClient client = null;

    public ImageDownLoader(OkHttpClient client) {
        this.client = client;
    }


    @Override
    public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }

                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }

                cacheControl = builder.build();
            }
        }

        Request.Builder builder = (new Request.Builder()).url(uri.toString());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }

        Call call = this.client.newCall(builder.build());
        okhttp3.Response response = call.execute();
        int responseCode = response.code();
        if (responseCode >= 300) {
            response.body().close();
            throw new Downloader.ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
        } else {
            boolean fromCache = response.cacheResponse() != null;
            ResponseBody responseBody = response.body();
            // contentLength is -1 when the response carries no length.
            return new Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
        }
    }

    /**
     * 关闭缓存
     */
    @Override
    public void shutdown() {
        // Closes the client's disk cache if it has one, ignoring IO errors from the close.
        Cache cache = this.client.cache();
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }

    }

}
