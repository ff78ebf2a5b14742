/*
 * Downloads a GIF in the background and hands it to a listener as a GifDrawable. doInBackground
 * fetches the constructor's url synchronously through HTTPCaller, ignoring the execute arguments,
 * and onPostExecute decodes the bytes on the main thread. The listener is not called when the URL
 * is empty or no bytes arrive, and it receives null when decoding throws IOException or runs out
 * of memory.
 */
package com.app.baseproduct.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.app.baseproduct.net.HTTPCaller;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * GIF加载线程,封装GifDrawable
 */
public class GifLoadThread extends AsyncTask<String, String, byte[]> {

    private String url;
    private GifLoadListener listener;
    private ACacheUtils cacheUtils;

    public GifLoadThread(String url, GifLoadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected byte[] doInBackground(String... params) {
        if (TextUtils.isEmpty(url))
            return null;
        return HTTPCaller.Instance().getSync(url, null);
    }

    @Override
    protected void onPostExecute(byte[] result) {
        if (result != null) {
            try {
                GifDrawable drawable = new GifDrawable(result);
                listener.onGifLoaded(drawable);
            } catch (IOException | OutOfMemoryError e) {
                e.printStackTrace();
                listener.onGifLoaded(null);
            }
        }
    }


    public interface GifLoadListener {
        void onGifLoaded(GifDrawable gifDrawable);
    }
}
