/*
 * Handler bound to the thread that creates it; a CLEAR_FOCUS message clears focus from the
 * helper's focusedView and resets it to null, doing nothing when none is set.
 */
package com.zalmetia.zllclient.custom;

import android.os.Handler;
import android.os.Message;

class FocusClearHandler extends Handler {
    final KeyboardAwareFocusHelper owner;
    public static final int CLEAR_FOCUS = 0;
    FocusClearHandler(KeyboardAwareFocusHelper owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CLEAR_FOCUS:
                if (owner.focusedView != null) {
                    owner.focusedView.clearFocus();
                    owner.focusedView = null;
                }
                break;
        }

    }
}
