/*
 * Stand-in for the JPush Android SDK (push service; outside service, not served): lets the app run
 * without push. No registration id is ever issued; local reminders are accepted and kept in memory
 * (nothing is scheduled or shown).
 */
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JPushInterface {

    /** Bundle key of a notification's extras (JSON). */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final List<JPushLocalNotification> localNotifications = new ArrayList<JPushLocalNotification>();

    /**
     * Empty here, while the SDK's init starts its push service for the app.
     */
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** No push service here, so no registration id: "". */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        synchronized (localNotifications) {
            removeLocalNotification(context, notification.getNotificationId());
            localNotifications.add(notification);
        }
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        synchronized (localNotifications) {
            for (Iterator<JPushLocalNotification> it = localNotifications.iterator(); it.hasNext(); ) {
                if (it.next().getNotificationId() == notificationId) {
                    it.remove();
                }
            }
        }
    }
}
