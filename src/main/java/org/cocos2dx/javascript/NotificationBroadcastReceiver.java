/*
 * Posts local notifications from an intent's KEY_NOTIFY extra: NotificationSerializer decodes the
 * text into a map, and each entry becomes one notification on a default-importance channel named
 * after the app; tapping it opens the entry's activity.
 */
package org.cocos2dx.javascript;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.IOException;

/**
 * Posts the notifications that a TIMER_ACTION broadcast carries in KEY_NOTIFY.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Registering a channel id that already exists creates no second channel, so repeating
        // this on every broadcast only refreshes its name; Android 8 and later need the channel
        // before notify.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(context.getString(R.string.app_name)).build());
        try {
            for (NotificationData n : NotificationSerializer.deserialize(intent.getStringExtra("KEY_NOTIFY")).values()) {
                // Request code n.id keeps one PendingIntent per notification id, and
                // FLAG_IMMUTABLE is required on Android 12 and later.
                PendingIntent tap = PendingIntent.getActivity(context, n.id, new Intent(context, n.activity),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Notifying under an id already shown replaces that notification, so entries that
                // share an id leave only the last one.
                manager.notify(n.id, new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(n.title)
                        .setContentText(n.detail)
                        .setSubText(n.content)
                        .setContentIntent(tap)
                        .setAutoCancel(true)
                        .build());
            }
        } catch (IOException e) {
            // Both exceptions come from deserialize, before anything is posted, so an unreadable
            // extra posts nothing.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
