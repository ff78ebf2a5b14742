/*
 * Turns a Retrofit response body into T with a Gson TypeAdapter. If parsing fails, the raw text is
 * logged. If the reply's code is not "0", it is returned as a bare BaseResponseBean so the
 * callback can show the server's message. Text that is not JSON at all becomes a
 * BaseResultException with code -2.
 */
package com.app.baseproduct.net.myretrofit;

import com.app.baseproduct.R;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.utils.MLog;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class DecodeResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;
    DecodeResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }
    @Override
    public T convert(ResponseBody value) throws IOException {

        // bytes() reads the whole body and consumes it, so the text is kept in response and reused
        // by the fallback below.
        String response = new String(value.bytes(), "utf-8");
        try {
            return adapter.fromJson(response);
        } catch (Exception e) {
            MLog.logError("errorResponse", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString also fails with a JSONException when code or msg is missing, which
                // leads to the -2 error. A code of "0" falls through and the original parse error
                // is rethrown.
                if (!jsonObject.getString("code").equals("0")) {
                    BaseResponseBean baseResponseBean = new BaseResponseBean();
                    baseResponseBean.setCode(jsonObject.getInt("code"));
                    baseResponseBean.setMsg(jsonObject.getString("msg"));

                    // The returned object is a BaseResponseBean whatever T is, so callers must
                    // expect that type.
                    return (T) baseResponseBean;
                }
            } catch (JSONException es) {
                es.printStackTrace();
                throw new BaseResultException(-2, RuntimeData.getInstance().getContext().getString(R.string.net_error_json));
            }
            throw e;
        }
    }
}
