package com.zalmetia.zllclient.base;

/**
 * Both callbacks have empty bodies, so every event passed in is ignored.
 */
class ZllAppMeiqiaListener
    implements com.meiqia.core.b.g
{
    final ZLLApplication application;

    ZllAppMeiqiaListener(ZLLApplication zllapplication)
    {
        application = zllapplication;
    }

    @Override
    public void a(String s)
    {
    }

    @Override
    public void a(int i, String s)
    {
    }
}
