/*
 * Dialog button handler that starts a call to the stored number by launching an ACTION_CALL intent
 * with a tel: URI from the member fragment.
 */
package com.zalmetia.zllclient.fragment.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneClickListener implements android.content.DialogInterface.OnClickListener {
    final MemberFragment fragment;
    final String phoneNumber;

    DialPhoneClickListener(MemberFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_CALL places the call directly, and Android requires the CALL_PHONE permission for
        // it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        fragment.startActivity(intent);
    }
}
