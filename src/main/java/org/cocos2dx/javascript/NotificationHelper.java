/*
 * Sets up local notifications for an activity. init registers a broadcast receiver for the
 * TIMER_ACTION action, then checks whether notifications are enabled and asks the user or the
 * system for access when they are not. release unregisters that receiver, and it needs init to
 * have run on the same instance first. buildNotification schedules a fixed test series of ten
 * alarms through NotificationUtil, using the activity saved by init.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.permission.PermissionUtils;

public class NotificationHelper {

    private static final String TAG = "NotificationHelper";

  /**
   * Saved by init. release, the settings dialog and buildNotification all use it, so init must
   * come first.
   */
  private Activity _activity;

    private View mLayout;

    private NotificationManagerCompat mNotificationManagerCompat;

    private int index=0;

    private NotificationBroadcastReceiver receiver;



    /**
     * Registers the receiver that release unregisters. Returns this so init can be chained.
     */
    public NotificationHelper init(Activity activity){
        //注册通知广播接收器
        this._activity=activity;
        receiver=new NotificationBroadcastReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("TIMER_ACTION");
        activity.registerReceiver(receiver,filter);
        checkNotification();
        return this;
    }

    public void release(){
        _activity.unregisterReceiver(receiver);
    }



    private void checkNotification(){
        // Nothing further happens when notifications are already enabled.
        mNotificationManagerCompat = NotificationManagerCompat.from(_activity.getApplicationContext());

        if (!mNotificationManagerCompat.areNotificationsEnabled()) {
            // This result picks the path. With a rationale, the user gets a dialog that can open
            // the settings screen. Without one, the system request runs directly, and its result
            // comes back under PermissionUtils.ResultCode1.
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(_activity, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
            Log.d(TAG,String.valueOf(shouldShow));

            if (shouldShow) {
                new AlertDialog.Builder(_activity)
                        .setCancelable(true)
                        .setTitle("检测到通知权限未开启!")
                        .setMessage("如果不开启权限会收不到推送通知哦~")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        Intent localIntent=new Intent();
                        // The settings intent depends on the SDK level. From O, the package goes
                        // in the android.provider.extra.APP_PACKAGE extra. From Lollipop up to O,
                        // it goes in app_package and app_uid. On KitKat, and from
                        // ICE_CREAM_SANDWICH_MR1 up to KitKat, the app details screen is opened by
                        // package URI, and the older path also adds FLAG_ACTIVITY_NEW_TASK.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            localIntent.putExtra("android.provider.extra.APP_PACKAGE", _activity.getPackageName());
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //直接跳转到应用通知设置的代码：
                            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            localIntent.putExtra("app_package", _activity.getPackageName());
                            localIntent.putExtra("app_uid", _activity.getApplicationInfo().uid);
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            localIntent.setData(Uri.parse("package:" + _activity.getPackageName()));
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", _activity.getPackageName(), null));
                        }
                        _activity.startActivity(localIntent);
                    }
                }).create().show();

            } else {
                ActivityCompat.requestPermissions(_activity, new String[]{Manifest.permission.ACCESS_NOTIFICATION_POLICY}, PermissionUtils.ResultCode1);
            }
        }
    }

    public void buildNotification(){
        long curTime=System.currentTimeMillis();

        // Offsets in milliseconds from now, 1 s to 100 s, with one notification for each.
        long[] offsets={1000,3000,6000,10000,15000,18000,50000,60000,80000,100000};

        Map<Integer,NotificationData> forNotifications=new HashMap<>();

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

        int id=1;
        for(long offset : offsets){
            Date alarmStartTime=new Date(offset+curTime);
            NotificationData notification=new NotificationData();
            notification.id=id++;
            notification.title="标题";
            notification.content="理论提醒时间:"+sdf.format(alarmStartTime);
            // id was already incremented, so id-1 is the id just assigned; the third entry gives
            // 类型:3,6000.
            notification.detail="类型:"+(id-1)+","+offset;
            notification.extra="";
            // The alarm time is the same instant shown in content, for example curTime+1000 for
            // the first entry.
            notification.time=offset+curTime;
            notification.activity=_activity.getClass();
            forNotifications.put(notification.id,notification);
        }

        // All ten entries are handed over in one map keyed by ids 1 to 10.
        NotificationUtil.notifyByAlarm(_activity, forNotifications);
    }
}
