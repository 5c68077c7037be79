/*
 * Stand-in for the JPush Android SDK (push service; outside service, not served): the local
 * reminder's data.
 */
package cn.jpush.android.data;

import java.io.Serializable;
import java.util.Date;

/**
 * Only the id can be read back here; the SDK's class also has getters for the title, content,
 * extras, builder id and broadcast time.
 */
public class JPushLocalNotification implements Serializable {

    private long builderId;
    private String content;
    private String title;
    private long notificationId;
    private long broadcastTime;
    private String extras;

    public void setBuilderId(long builderId) {
        this.builderId = builderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setBroadcastTime(Date date) {
        this.broadcastTime = date == null ? 0 : date.getTime();
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
