/*
 * Receives a serialized notification in the "KEY_NOTIFY" extra, restores it with
 * NotificationSerializer.deserialize and hands it to NotificationUtil.notifyByAlarmByReceiver with
 * this service as context.
 */
package org.cocos2dx.javascript;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;

public class AlarmService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String notifyString = intent == null ? null : intent.getStringExtra("KEY_NOTIFY");
		if (null != notifyString && notifyString.trim().length() != 0) {
			notifyByAlarm(notifyString);
		}
		// A null intent or a blank extra skips delivery, and either way the base Service start
		// result is returned.
		return super.onStartCommand(intent, flags, startId);
	}

	private void notifyByAlarm(String notifyString) {
		try {
			NotificationUtil.notifyByAlarmByReceiver(this, NotificationSerializer.deserialize(notifyString));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
