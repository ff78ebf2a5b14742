package com.app.baseproduct.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.baseproduct.R;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.model.protocol.BaseProtocol;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.bean.WorldDetailsB;
import com.app.baseproduct.net.myretrofit.InterceptorCommonParams;
import com.app.baseproduct.utils.MLog;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts form requests to the backend and hands the parsed answer to a callback on the main thread.
 * Every request carries the common fields (see updateCommonField) and a "sign" field computed the
 * same way InterceptorCommonParams signs the Retrofit requests. On failure the callback gets an
 * instance of the asked class whose error code is not 0 and whose message says what went wrong
 * (or null where the class has no error code).
 */
public class HTTPCaller {
    private static HTTPCaller instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> commonFields = new LinkedHashMap<>();
    /** Callbacks waiting on a shared request, by class, url and fields. */
    private final Map<String, List<RequestDataCallback<?>>> sharedCalls = new HashMap<>();
    private final InterceptorCommonParams signer = new InterceptorCommonParams();

    private HTTPCaller() {
        client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
    }

    public static synchronized HTTPCaller Instance() {
        if (instance == null) {
            instance = new HTTPCaller();
        }
        return instance;
    }

    /**
     * Sets a field sent with every request; a null value removes it.
     */
    public synchronized void updateCommonField(String name, String value) {
        if (value == null) {
            commonFields.remove(name);
        } else {
            commonFields.put(name, value);
        }
    }

    public <T> void post(Class<T> clazz, String url, List<NameValuePair> params, RequestDataCallback<T> callback) {
        post(clazz, url, params, callback, true);
    }

    /**
     * @param share when true, a call made while the same request (answer class, url and fields) is
     *              still running is not sent again: it gets that request's answer too. False always
     *              sends a request of its own.
     */
    public <T> void post(Class<T> clazz, String url, List<NameValuePair> params, RequestDataCallback<T> callback, boolean share) {
        FormBody form = textFields(params);
        String key = null;
        if (share) {
            key = clazz.getName() + " " + url + "?" + canonical(form);
            synchronized (sharedCalls) {
                List<RequestDataCallback<?>> waiting = sharedCalls.get(key);
                if (waiting != null) {
                    waiting.add(callback);
                    return;
                }
                waiting = new ArrayList<>();
                waiting.add(callback);
                sharedCalls.put(key, waiting);
            }
        }
        Request request = new Request.Builder().url(url).post(withSign(url, form)).build();
        enqueue(clazz, request, callback, key);
    }

    /**
     * Multipart POST: file fields (NameValuePair with isFile) go as file parts, the others and the
     * common fields and the sign (computed from the text fields only) as text parts.
     */
    public <T> void postFile(Class<T> clazz, String url, List<NameValuePair> params, RequestDataCallback<T> callback) {
        FormBody form = textFields(params);
        FormBody signed = withSign(url, form);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < signed.size(); i++) {
            builder.addFormDataPart(signed.name(i), signed.value(i));
        }
        if (params != null) {
            for (NameValuePair pair : params) {
                if (pair.isFile() && pair.getValue() != null) {
                    File file = new File(pair.getValue());
                    builder.addFormDataPart(pair.getName(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
        }
        enqueue(clazz, new Request.Builder().url(url).post(builder.build()).build(), callback, null);
    }

    /**
     * Blocking GET of the raw bytes at url, or null on any failure. Must not run on the main thread.
     */
    public byte[] getSync(String url, Header[] headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Header header : headers) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            return body.bytes();
        } catch (Exception e) {
            MLog.e("HTTPCaller", "get " + url + ": " + e);
            return null;
        }
    }

    /** The caller's text fields (null values left out) followed by the common fields it lacks. */
    private synchronized FormBody textFields(List<NameValuePair> params) {
        FormBody.Builder builder = new FormBody.Builder();
        List<String> names = new ArrayList<>();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (pair.isFile() || pair.getName() == null || pair.getValue() == null) {
                    continue;
                }
                builder.add(pair.getName(), pair.getValue());
                names.add(pair.getName());
            }
        }
        for (Map.Entry<String, String> entry : commonFields.entrySet()) {
            if (!names.contains(entry.getKey())) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /** The same fields plus the sign that InterceptorCommonParams computes from them. */
    private FormBody withSign(String url, FormBody form) {
        Map<String, String> sign = signer.createCommonParams(new Request.Builder().url(url).post(form).build());
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < form.size(); i++) {
            builder.addEncoded(form.encodedName(i), form.encodedValue(i));
        }
        for (Map.Entry<String, String> entry : sign.entrySet()) {
            builder.addEncoded(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    private static String canonical(FormBody form) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            sb.append(form.encodedName(i)).append('=').append(form.encodedValue(i)).append('&');
        }
        return sb.toString();
    }

    private <T> void enqueue(final Class<T> clazz, Request request, final RequestDataCallback<T> callback, final String key) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                MLog.e("HTTPCaller", c.request().url() + ": " + e);
                int msg = e instanceof SocketTimeoutException ? R.string.time_out_error : R.string.error_request_fail;
                deliver(key, callback, failure(clazz, HttpContactConfig.UN_KNOWN_STATUS, text(msg)));
            }

            @Override
            public void onResponse(Call c, Response response) {
                T result;
                try (ResponseBody body = response.body()) {
                    String json = body == null ? "" : body.string();
                    MLog.logInfo("HTTPCaller", c.request().url() + " [" + response.code() + "] " + json);
                    if (!response.isSuccessful()) {
                        int msg = response.code() == HttpContactConfig.ERROR_SERVICE ? R.string.server_error : R.string.net_error_unknow;
                        result = failure(clazz, response.code(), text(msg));
                    } else {
                        result = gsonFor(clazz).fromJson(json, clazz);
                        if (result == null) {
                            result = failure(clazz, HttpContactConfig.ERROR_JSON_STATUS, text(R.string.net_error_json));
                        }
                    }
                } catch (Exception e) {
                    MLog.e("HTTPCaller", c.request().url() + ": " + e);
                    result = failure(clazz, HttpContactConfig.ERROR_JSON_STATUS, text(R.string.net_error_json));
                }
                deliver(key, callback, result);
            }
        });
    }

    /** Hands result to the callback, or to every callback waiting on the shared request key. */
    @SuppressWarnings("unchecked")
    private <T> void deliver(String key, final RequestDataCallback<T> callback, final T result) {
        final List<RequestDataCallback<?>> callbacks = new ArrayList<>();
        if (key != null) {
            synchronized (sharedCalls) {
                callbacks.addAll(sharedCalls.remove(key));
            }
        } else {
            callbacks.add(callback);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RequestDataCallback<?> each : callbacks) {
                    if (each != null) {
                        ((RequestDataCallback<T>) each).dataCallback(result);
                    }
                }
            }
        });
    }

    /**
     * An answer of the asked class that reports the failure: error code and message set. Classes
     * without an error code (not a BaseProtocol) get null.
     */
    private static <T> T failure(Class<T> clazz, int code, String msg) {
        if (!BaseProtocol.class.isAssignableFrom(clazz)) {
            return null;
        }
        try {
            T obj = clazz.newInstance();
            ((BaseProtocol) obj).setError(code);
            if (obj instanceof GeneralResultP) {
                ((GeneralResultP) obj).setMsg(msg);
                ((GeneralResultP) obj).setError_reason(msg);
            } else if (obj instanceof WorldDetailsB) {
                ((WorldDetailsB) obj).setCode(code);
                ((WorldDetailsB) obj).setMsg(msg);
            }
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    private static String text(int resId) {
        Context context = RuntimeData.getInstance().getContext();
        return context == null ? "" : context.getString(resId);
    }

    /**
     * Gson for one answer class. A field that a subclass of that class declares again under the
     * same name (WorldDetailsB's code over BaseProtocol's) is read into the subclass's field only,
     * since Gson refuses two fields of one name.
     */
    private static Gson gsonFor(final Class<?> clazz) {
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                Class<?> owner = f.getDeclaringClass();
                if (owner == clazz || !owner.isAssignableFrom(clazz)) {
                    return false;
                }
                for (Class<?> c = clazz; c != null && c != owner; c = c.getSuperclass()) {
                    try {
                        c.getDeclaredField(f.getName());
                        return true;
                    } catch (NoSuchFieldException ignored) {
                        // not hidden at this level
                    }
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> c) {
                return false;
            }
        }).create();
    }
}
