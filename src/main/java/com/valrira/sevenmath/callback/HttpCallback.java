/*
 * Turns every Retrofit outcome into exactly one call of onSuccess or onError, so subclasses handle
 * one success path and one error path.
 */
package com.valrira.sevenmath.callback;

import com.valrira.sevenmath.baseclass.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the app's replies: onSuccess for code 0, onError(code, msg) for any other
 * code, for an HTTP error and for a network failure.
 */
public abstract class HttpCallback<T extends BaseResponse> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, T response);

    public abstract void onError(int statusCode, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // A 2xx reply with an empty body also counts as a server error and passes on the HTTP
        // status code.
        if (!response.isSuccessful() || body == null) {
            onError(response.code(), "服务器异常，请稍后重试");
        } else if (body.getCode() == 0) {
            onSuccess(call, body);
        } else {
            onError(body.getCode(), body.getMsg());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The Throwable is dropped; -1 sets a network failure apart from HTTP and server codes.
        onError(-1, "网络连接失败，请检查网络");
    }
}
