/*
 * Stand-in for okhttputils (com.zhy.http.okhttp) (not served): a callback that gets the response
 * body as a String.
 */
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }
}
