/*
 * Stand-in for ShareSDK (social share; outside service, not served): nothing to set up; sharing
 * goes through OnekeyShare's system share sheet.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Empty here, while the SDK's initSDK sets the library up before any sharing.
     */
    public static void initSDK(Context context) {
    }
}
