/*
 * Receives the result of the chat SDK's initialisation for the application object; neither the
 * success callback nor the failure callback performs any work here.
 */
package com.zalmetia.zllclient.base;

class ZllAppMeiqiaListener
    implements com.meiqia.core.callback.OnInitCallback
{
    final ZLLApplication application;

    ZllAppMeiqiaListener(ZLLApplication zllapplication)
    {
        application = zllapplication;
    }

    @Override
    public void onSuccess(String s)
    {
    }

    @Override
    public void onFailure(int i, String s)
    {
    }
}
