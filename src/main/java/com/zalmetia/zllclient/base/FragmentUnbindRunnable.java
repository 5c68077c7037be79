/*
 * Deferred cleanup that releases the ButterKnife view bindings of one BaseFragment when run.
 */
package com.zalmetia.zllclient.base;

import butterknife.ButterKnife;

class FragmentUnbindRunnable
    implements Runnable
{
    final BaseFragment fragment;

    FragmentUnbindRunnable(BaseFragment basefragment)
    {
        fragment = basefragment;
    }

    @Override
    public void run()
    {
        ButterKnife.unbind(fragment);
    }
}
