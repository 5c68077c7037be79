/*
 * Dialog button handler that closes the dialog it belongs to and does nothing else.
 */
package com.zalmetia.zllclient.fragment.member;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    final MemberFragment fragment;

    DismissClickListener(MemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
