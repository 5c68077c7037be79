/*
 * Stand-in for the Meiqia SDK (customer-service chat; outside service, not served): its toast
 * helper.
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.widget.Toast;

public class MQUtils {

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
