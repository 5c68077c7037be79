/*
 * Bundles a Context, a raw parameter Map and an arbitrary data payload. All three are fixed in the
 * constructor and read through getters.
 */
package com.zalmetia.zllclient.model2;

import android.content.Context;

import java.util.Map;

public class ActionData {
    private Context context;
    private Map params;
    private Object data;

    /**
     * 构造器。
     *
     * @param context 上下文
     * @param params 参数
     * @param data 附带的数据
     */
    public ActionData(Context context, Map params, Object data) {
        this.context = context;
        this.params = params;
        this.data = data;
    }

    public Map getParams() {
        return params;
    }

    public Context getContext() {
        return context;
    }

    public Object getData() {
        return data;
    }

}
