/*
 * Retrofit callback that treats a call as successful only when the HTTP status is 200 and the
 * parsed BaseResponseBean has code 0, and then passes it to the subclass's onSuccessful. Every
 * other outcome goes to onFail, which picks one message to show through MLog.showMessage. It uses
 * the server's msg when a body exists, a fixed message for HTTP 500 and 404 or else the status
 * text, and a message based on the exception type when no response arrived at all. Response bodies
 * are cast to BaseResponseBean, so T must be that type or a subclass.
 */
package com.app.baseproduct.net.myretrofit;

import com.app.baseproduct.R;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.utils.MLog;
import com.google.gson.JsonSyntaxException;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyRetrofitNoToastCallBack<T> implements Callback<T> {

    /**
     * Exactly one of t and response is non-null in the calls made by this class.
     */
    protected void onFail(Call<T> call, Throwable t, Response<T> response) {
        if (response != null && response.body() != null) {
            MLog.showMessage(((BaseResponseBean) response.body()).getMsg());
        } else if (response != null) {
            // Retrofit leaves body() null for non-2xx statuses, so these cases are decided by the
            // status code alone.
            if (response.code() == 500) {
                MLog.showMessage(RuntimeData.getInstance().getContext().getString(R.string.server_error));
            } else if (response.code() == 404) {
                MLog.showMessage(RuntimeData.getInstance().getContext().getString(R.string.net_error_unknow));
            } else {
                MLog.showMessage(response.message());
            }
        } else {
            // A BaseResultException carries its own message, such as the JSON error raised by
            // DecodeResponseBodyConverter.
            if (t instanceof BaseResultException) {
                MLog.showMessage(((BaseResultException) t).getMsg());
            } else if (t instanceof JsonSyntaxException) {
                MLog.showMessage(RuntimeData.getInstance().getContext().getString(R.string.data_error));
            } else if (t instanceof SocketTimeoutException) {
                MLog.showMessage(RuntimeData.getInstance().getContext().getString(R.string.time_out_error));
            } else {
                MLog.showMessage(RuntimeData.getInstance().getContext().getString(R.string.error_request_fail));
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

        // Network and conversion errors come here with no response, so onFail chooses its message
        // from the exception type.
        onFail(call, t, null);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        // Other 2xx statuses such as 201 are sent to onFail, where their body's msg is shown.
        if (response.code() == 200) {
            BaseResponseBean baseRecommendBean = (BaseResponseBean) response.body();
            if (baseRecommendBean.getCode() == 0) {
                onSuccessful(call, response);
            } else {
                onFail(call, null, response);
            }
        } else {
            onFail(call, null, response);
        }

    }

    /**
     * Called only when the status is 200 and the body's code is 0.
     */
    public abstract void onSuccessful(Call<T> call, Response<T> response);
}
