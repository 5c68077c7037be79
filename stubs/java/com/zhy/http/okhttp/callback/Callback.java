/*
 * Stand-in for okhttputils (com.zhy.http.okhttp) (not served): the callback base class (2.x shape:
 * onResponse(T) without a request id).
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Unlike okhttputils, this class has no onBefore or inProgress hooks, so onAfter is the only
     * call besides the result. It always follows onResponse or onError.
     */
    public void onAfter() {
    }

    /** Runs on the HTTP thread: turns the response body into the value given to onResponse. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** Main thread: transport failure, non-2xx status, cancellation or a parse failure. */
    public abstract void onError(Call call, Exception e);

    /** Main thread: the parsed body of a 2xx response. */
    public abstract void onResponse(T response);
}
