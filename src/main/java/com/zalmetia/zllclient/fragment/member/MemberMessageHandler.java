/*
 * Handler that hides the member fragment's loading indicator for any message, whatever its what
 * code; MemberResponseListener sends it 0x1 after each reply.
 */
package com.zalmetia.zllclient.fragment.member;

import android.os.Handler;
import android.os.Message;

class MemberMessageHandler extends Handler {

    final MemberFragment fragment;

    MemberMessageHandler(MemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.hideLoading();
    }
}
