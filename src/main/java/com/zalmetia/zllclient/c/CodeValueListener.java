/*
 * Receives the dictionary response from ApiClient.selectCommonCode and stores it as Gson JSON
 * under "codeValues". CodeValueCache parses that key when it is built, and ReferenceDataLoader
 * checks it before sending a request.
 */
package com.zalmetia.zllclient.c;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.SpUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.List;

/**
 * DESC：字典数据请求回调
 */
class CodeValueListener extends ResponseListener {

    final ReferenceDataLoader loader;

    CodeValueListener(ReferenceDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(List<?> response) {
        //缓存字典信息
        if (!EmptyUtils.isEmpty(response)) {
            // An empty response stores nothing, so the next loadCodeValues call requests the
            // dictionary again.
            com.orhanobut.logger.Logger.d((Object) "字典数据获取成功");
            SpUtils.put(loader.context, "codeValues", loader.gson.toJson(response));
        }
    }

    @Override
    public void onFailure(String msg) {
        com.orhanobut.logger.Logger.e("字典数据获取失败，原因：" + msg);
    }
}
