package com.zalmetia.zllclient.base;

import com.d.a.a_2;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Adapts the HTTP string callback to ResponseListener. Bodies go to onSuccess as raw strings, and
 * errors go to onFailure with the exception's localized message.
 */
class StringResponseCallback extends StringCallback {

    final ApiClient client;
    final ResponseListener listener;

    StringResponseCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object o) {
        // The cast assumes the body arrives as a String.
        deliverResponse((String) o);
    }

    @Override
    public void onError(Call call, Exception e) {
        a_2.d("requestGet onError:" + e.getLocalizedMessage());
        listener.onFailure(e.getLocalizedMessage());
    }

    public void deliverResponse(final String response) {
        a_2.a(response);
        listener.onSuccess(response);
    }
}
