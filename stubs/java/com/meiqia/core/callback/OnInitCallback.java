/*
 * Stand-in for the Meiqia SDK (customer-service chat; outside service, not served): the SDK init
 * callback.
 */
package com.meiqia.core.callback;

public interface OnInitCallback {

    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
