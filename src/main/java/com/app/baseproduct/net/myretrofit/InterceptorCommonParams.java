/*
 * Adds a "sign" parameter to each outgoing request and then applies header parameters. For GET and
 * DELETE the sign is appended to the query. For POST and PUT the form body is rebuilt from the
 * original fields plus the sign. The sign is computed by createCommonParams from the parameters
 * already on the request: they are sorted by name, joined into a string by Map2Str, and passed
 * through ShaSignUtil. Other HTTP methods keep their URL and body and only go through the header
 * step.
 */
package com.app.baseproduct.net.myretrofit;

import com.app.baseproduct.utils.RxEncodeTool;
import com.app.baseproduct.utils.ShaSignUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class InterceptorCommonParams implements Interceptor {
    public InterceptorCommonParams() {
    }

    /**
     * Copies each entry of createHeaderParams onto a new request. With the empty map that method
     * returns, the request is rebuilt with the same headers.
     */
    private Request getHasHeaderParamBuider(Request request) {
        Request.Builder builder = request.newBuilder();
        Map<String, String> headerParams = createHeaderParams(request);
        Iterator headerIterator = headerParams.entrySet().iterator();
        while (headerIterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) headerIterator.next();
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        request = builder.build();
        return request;
    }

    /**
     * createCommonParams is always called on the request before the sign is added, so the
     * signature covers only the caller's own parameters and never the sign itself.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        /**
         * 根据请求方式类处理请求，目前主要处理get或delete，与post或put请求
         */
        // 处理get或delete请求
        if (request.method().equals("GET") || request.method().equals("DELETE")) {
            // 新的请求地址
            HttpUrl httpUrl = request.url();
            HttpUrl.Builder httpBuilder = httpUrl.newBuilder();

            // 创建公用参数
            Map<String, String> params = createCommonParams(request);
            Iterator paramsIterator = params.entrySet().iterator();
            while (paramsIterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) paramsIterator.next();
                httpBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            // 新的http地址
            httpUrl = httpBuilder.build();
            // 新的请求
            request = request.newBuilder().url(httpUrl).build();
        }
        // 处理post或put请求
        else if (request.method().equals("POST")) {
            FormBody oldFormBody;
            // A body that is not a FormBody adds no fields, and the request is sent with a form
            // body holding only the copied fields and the sign.
            if(request.body() instanceof FormBody){
               oldFormBody = (FormBody)request.body();
            }else {
                oldFormBody = new FormBody.Builder().build();
            }
            FormBody.Builder builder=new FormBody.Builder();
            // 增加原来的请求参数
            for (int i = 0; i < oldFormBody.size(); i++) {
                // addEncoded keeps the names and values in their already-encoded form, so they are
                // not encoded a second time.
                builder.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
            }
            /**
             * 创建新的公用参数
             */
            Map<String, String> params = createCommonParams(request);
            Iterator paramsIterator = params.entrySet().iterator();
            // 增加新的公用参数
            while (paramsIterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) paramsIterator.next();
                builder.addEncoded(entry.getKey(), entry.getValue());
            }
            // 构造新的表单请求
            FormBody formBody = builder.build();
            // 构造新的请求
            request = request.newBuilder().post(formBody).build();
        } else if (request.method().equals("PUT")) {
            FormBody oldFormBody;
            if(request.body() instanceof FormBody){
                oldFormBody = (FormBody)request.body();
            }else {
                oldFormBody = new FormBody.Builder().build();
            }
            FormBody.Builder builder=new FormBody.Builder();
            // 增加原来的请求参数
            for (int i = 0; i < oldFormBody.size(); i++) {
                builder.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
            }
            /**
             * 创建新的公用参数
             */
            Map<String, String> params = createCommonParams(request);
            Iterator paramsIterator = params.entrySet().iterator();
            // 增加新的公用参数
            while (paramsIterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) paramsIterator.next();
                builder.addEncoded(entry.getKey(), entry.getValue());
            }
            // 构造新的表单请求
            FormBody formBody = builder.build();
            // 构造新的请求
            request = request.newBuilder().put(formBody).build();
        }
        // Runs after the URL or body rewrite, so header parameters are added for every method,
        // including ones not handled above.
        request = getHasHeaderParamBuider(request);
        return chain.proceed(request);
    }

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");


    /**
     * Collects the parameters to sign into a TreeMap, which keeps names in sorted order and keeps
     * only the last value put for a repeated name. A FormBody gives its decoded names and values.
     * Any other request, including one with no body, gives its URL query parameters, with the
     * first value of each name passed through RxEncodeTool.encode.
     */
    public Map<String, String> createCommonParams(Request request) {

        SortedMap<String, Object> signparams = new TreeMap<>();

        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();

            for (int i = 0; i < body.size(); i++) {
                signparams.put(body.name(i), body.value(i));
            }
        } else {
            HttpUrl url = request.url();
            Set<String> paramSets = url.queryParameterNames();
            for (String key : paramSets) {
                signparams.put(key, RxEncodeTool.encode(url.queryParameter(key)));
            }
        }

        return encodeSignValue(signparams);
    }

    /**
     * 创建签名
     */
    private HashMap encodeSignValue(SortedMap<String, Object> params) {

        // The result always holds exactly one entry, "sign". With no parameters mapStr stays empty
        // and is still hashed.
        HashMap newParams = new HashMap();
        String signStr = "";
        String mapStr = "";
        if (params.size() > 0) {
            // For {b=2, a=1} this yields "a=1&b=2", and entries with null or empty values are left
            // out.
            mapStr = Map2Str.getMapStr(params);
        }
        String sha256_HMAC = ShaSignUtil.hash(mapStr);
        signStr = ShaSignUtil.sign(sha256_HMAC, "");
        newParams.put("sign", signStr);
        return newParams;
    }

    /**
     * 创建头部的参数
     */
    public Map<String, String> createHeaderParams(Request request) {

        // Returns a new empty map, so no extra headers are added.
        return new HashMap<>();
    }

}
