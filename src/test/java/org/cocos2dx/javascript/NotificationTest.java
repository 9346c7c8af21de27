/*
 * Follows local notifications end to end under Robolectric: JsInterface or NotificationHelper sets
 * alarms, fire plays each alarm through AlarmService and the broadcast, and the posted
 * notifications are read back from the notification manager's shadow. It also checks the
 * permission prompt when notifications are disabled and that NotificationSerializer round-trips a
 * notification.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.cocos2dx.javascript.permission.PermissionUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Fires the alarm, runs the service it starts and delivers the broadcast. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        alarms.fireAlarm(alarm);
        // The fired alarm's PendingIntent starts AlarmService; the service is built from that
        // intent and given one start command with flags 0 and start id 1.
        Robolectric.buildService(AlarmService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Broadcasts sent by the service are delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Notification notification, String key) {
        // Throws NullPointerException when the notification has no text under key.
        return notification.extras.getCharSequence(key).toString();
    }

    @Test
    public void sendNotificationPostsAtItsTime() {
        long at = System.currentTimeMillis() + 60000;
        // The time goes in as a decimal epoch-milliseconds string, one minute ahead.
        JsInterface.sendNotification("Title", "18:00", "Your energy is full", String.valueOf(at));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm is set for exactly the given time.
        assertEquals(at, alarm.triggerAtTime);
        fire(alarm);
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("Title", text(posted, Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", text(posted, Notification.EXTRA_TEXT));
        // The second argument ends up as sub text and the third as text.
        assertEquals("18:00", text(posted, Notification.EXTRA_SUB_TEXT));
        assertEquals(AppActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        // A sticky restart after the process was killed brings no intent.
        Robolectric.buildService(AlarmService.class).create().get().onStartCommand(null, 0, 2);
        // Still one: the null intent posts nothing and does not throw.
        assertEquals(1, notifications.getAllNotifications().size());
    }

    @Test(expected = NumberFormatException.class)
    public void sendNotificationThrowsOnTimeThatIsNoNumber() {
        // A time that is not a number throws out of sendNotification instead of being skipped.
        JsInterface.sendNotification("Title", "18:00", "Your energy is full", "tomorrow");
    }

    @Test
    public void buildNotificationSetsTenAlarms() {
        new NotificationHelper().init(activity).buildNotification();

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(10, scheduled.size());
        // The tenth alarm is set 99000 ms after the first.
        assertEquals(99000, scheduled.get(9).triggerAtTime - scheduled.get(0).triggerAtTime);
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            fire(alarm);
        }
        // Each alarm's notification is posted under its own id, 1 to 10.
        for (int id = 1; id <= 10; id++) {
            assertNotNull(notifications.getNotification(id));
        }
        assertEquals("类型:1,1000", text(notifications.getNotification(1), Notification.EXTRA_TEXT));
    }

    @Test
    public void notificationPermissionIsCheckedOnlyWhenDisabled() {
        // With notifications enabled, as by default, no permission is requested.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        notifications.setNotificationsEnabled(false);
        new NotificationHelper().init(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionUtils.ResultCode1, request.requestCode);
        // Disabled notifications lead to a request for ACCESS_NOTIFICATION_POLICY under
        // ResultCode1.
        assertEquals(Manifest.permission.ACCESS_NOTIFICATION_POLICY, request.requestedPermissions[0]);

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_NOTIFICATION_POLICY, true);
        new NotificationHelper().init(activity);
        // When a rationale should be shown, an alert dialog appears.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void notificationsSurviveTheirText() throws Exception {
        NotificationData data = new NotificationData();
        data.id = 7;
        data.title = "标题";
        data.time = 42L;
        data.activity = AppActivity.class;
        Map<Integer, NotificationData> map = new HashMap<>();
        map.put(data.id, data);

        // A round trip keeps non-ASCII text, the long time and the activity Class.
        NotificationData back = NotificationSerializer.deserialize(NotificationSerializer.serialize(map)).get(7);
        assertEquals("标题", back.title);
        assertEquals(42L, back.time);
        assertEquals(AppActivity.class, back.activity);
    }
}
