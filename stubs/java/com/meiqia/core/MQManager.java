/*
 * Stand-in for the Meiqia SDK (customer-service chat; outside service, not served): the service is
 * never connected, so init reports nothing and open/close do nothing.
 */
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;

public class MQManager {

    private static volatile MQManager instance;

    private MQManager() {
    }

    public static void init(Context context, String appKey, OnInitCallback callback) {
    }

    public static MQManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MQManager.class) {
                if (instance == null) {
                    instance = new MQManager();
                }
            }
        }
        return instance;
    }

    public void openMeiqiaService() {
    }

    public void closeMeiqiaService() {
    }
}
