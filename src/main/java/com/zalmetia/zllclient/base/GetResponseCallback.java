/*
 * Adapts OkHttpUtils' string callback to the app's ResponseListener for GET requests: a received
 * body goes to onSuccess unchanged, and a transport failure goes to onFailure with the exception's
 * localized message.
 */
package com.zalmetia.zllclient.base;

import com.orhanobut.logger.Logger;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class GetResponseCallback extends StringCallback {

    final ApiClient owner;
    final ResponseListener listener;

    GetResponseCallback(ApiClient owner, ResponseListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        deliverResponse(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        Logger.e("requestGet onError:" + e.getLocalizedMessage());
        // The message is null when the exception carries none, and the listener receives it as is.
        listener.onFailure(e.getLocalizedMessage());
    }

    public void deliverResponse(String responseStr) {
        Logger.i(responseStr);
        listener.onSuccess(responseStr);
    }

}
