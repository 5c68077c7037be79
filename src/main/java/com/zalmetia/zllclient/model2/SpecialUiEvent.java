/*
 * Carries a Context and an arbitrary data object, both fixed at construction and read through
 * getters.
 */
package com.zalmetia.zllclient.model2;

import android.content.Context;

public class SpecialUiEvent {
    private Context context;
    private Object data;

    public SpecialUiEvent(Context context, Object data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public Object getData() {
        return data;
    }
}
