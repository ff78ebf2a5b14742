package com.app.baseproduct.net.myretrofit;

import com.app.baseproduct.R;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.utils.CustomToast;
import com.google.gson.JsonSyntaxException;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Like MyRetrofitNoToastCallBack, but a failure is also shown to the user as a toast: the server's
 * msg when it answered with an error code, else a text for the kind of failure.
 */
public abstract class MyRetrofitToastCallBack<T> extends MyRetrofitNoToastCallBack<T> {

    @Override
    protected void onFail(Call<T> call, Throwable t, Response<T> response) {
        // Base handling runs before the toast is shown.
        super.onFail(call, t, response);
        CustomToast.getInstance().showCenterGlobal(message(t, response));
    }

    private static String message(Throwable t, Response<?> response) {
        // A parsed body wins, so its msg is shown even when an HTTP status also came back.
        if (response != null && response.body() instanceof BaseResponseBean) {
            return ((BaseResponseBean) response.body()).getMsg();
        }
        if (response != null) {
            if (response.code() == 500) {
                return text(R.string.server_error);
            }
            // 404 shows a generic text. Other codes show the HTTP reason phrase, which can be
            // empty.
            return response.code() == 404 ? text(R.string.net_error_unknow) : response.message();
        }
        // Reached only when there is no response, so the call failed before any answer was usable.
        if (t instanceof BaseResultException) {
            return ((BaseResultException) t).getMsg();
        }
        if (t instanceof JsonSyntaxException) {
            return text(R.string.data_error);
        }
        return text(t instanceof SocketTimeoutException ? R.string.time_out_error : R.string.error_request_fail);
    }

    private static String text(int resId) {
        // Uses RuntimeData's context directly, with no application-context fallback.
        return RuntimeData.getInstance().getContext().getString(resId);
    }
}
