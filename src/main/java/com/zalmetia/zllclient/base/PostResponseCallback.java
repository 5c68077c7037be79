/*
 * Bridges the HTTP library's string callback to a ResponseListener: a received body is logged as
 * JSON and handed on unchanged, and a failed call is logged and turned into its exception's
 * message.
 */
package com.zalmetia.zllclient.base;

import com.orhanobut.logger.Logger;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Adapts the HTTP string callback to ResponseListener. Bodies go to onSuccess as raw strings, and
 * errors go to onFailure with the exception's localized message.
 */
class PostResponseCallback extends StringCallback {

    final ApiClient client;
    final ResponseListener listener;

    PostResponseCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onResponse(String o) {
        deliverResponse(o);
    }

    @Override
    public void onError(Call call, Exception e) {
        Logger.e("requestGet onError:" + e.getLocalizedMessage());
        // getLocalizedMessage can be null for an exception built without a message, and the
        // listener then receives null.
        listener.onFailure(e.getLocalizedMessage());
    }

    public void deliverResponse(final String response) {
        Logger.json(response);
        listener.onSuccess(response);
    }
}
