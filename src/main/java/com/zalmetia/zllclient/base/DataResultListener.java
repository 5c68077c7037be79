package com.zalmetia.zllclient.base;

import com.a.a.a_2;
import com.a.a.e_2;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

/**
 * On sts 1 the response data object is passed through unchanged. No emptiness check is made before
 * it is delivered.
 */
class DataResultListener extends ResponseListener {

    final ApiClient client;
    final ResponseListener listener;

    DataResultListener(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        ResponseResult result = a_2.a(response, ResponseResult.class);
        if (result.getSts() == 1) {
            e_2 data = (e_2) result.getData();
            listener.onSuccess(data);
        } else {
            listener.onFailure(result.getMsg());
        }
    }

    @Override
    public void onFailure(String error) {
        listener.onFailure(error);
    }

}
