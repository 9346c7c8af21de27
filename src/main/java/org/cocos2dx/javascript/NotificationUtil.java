/*
 * Delivers local notifications two ways: notifyByAlarm encodes each notification on its own and
 * sets a wake-up alarm at its time that later starts AlarmService with that text, while
 * notifyByAlarmByReceiver encodes the whole map and broadcasts it at once, so the time fields play
 * no part there.
 */
package org.cocos2dx.javascript;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public class NotificationUtil {

    /**
     * Sets one alarm per notification at its time. The alarm starts AlarmService with KEY_NOTIFY.
     */
    public static void notifyByAlarm(Context context, Map<Integer, NotificationData> notifications) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            for (NotificationData n : notifications.values()) {
                Intent intent = new Intent(context, AlarmService.class);
                // A one-entry map per alarm, so each alarm carries only its own notification.
                intent.putExtra("KEY_NOTIFY", NotificationSerializer.serialize(Collections.singletonMap(n.id, n)));
                // Request code n.id gives one PendingIntent per id, so scheduling an id again
                // replaces the earlier alarm and its extra; on Android 4.4 and later set may fire
                // somewhat late.
                alarmManager.set(AlarmManager.RTC_WAKEUP, n.time, PendingIntent.getService(context, n.id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        } catch (IOException e) {
            // An encoding failure ends the loop; alarms already set for earlier entries stay
            // scheduled.
            e.printStackTrace();
        }
    }

    /**
     * Hands the notifications to NotificationBroadcastReceiver through the TIMER_ACTION broadcast.
     */
    public static void notifyByAlarmByReceiver(Context context, Map<Integer, NotificationData> notifications) {
        try {
            Intent intent = new Intent("TIMER_ACTION");
            intent.putExtra("KEY_NOTIFY", NotificationSerializer.serialize(notifications));
            context.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
