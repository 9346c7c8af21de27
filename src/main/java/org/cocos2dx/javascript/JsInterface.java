/*
 * Static bridge between the Android side and the game's JavaScript runtime. setApp stores the
 * activity, the analytics instance and a two-name event list, and most methods read that shared
 * state, so it must run first. Calls into JavaScript are built as strings on the calling thread,
 * then handed to the GL thread with runOnGLThread, where the bridge evaluates them. Analytics
 * events and error reports go out as Bundles or JSON objects, and notification and ad requests are
 * passed on to helper classes.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JsInterface {
	private static AppActivity _app;
	private static String _deviceToken;
	private static FirebaseAnalytics _fba;
	/**
	 * Names of events that logEvent also forwards as raw JSON; setApp fills it with two names, and
	 * it stays null until then.
	 */
	static ArrayList<String> _amplitudeEventList;
	//把一些方法写在这里，
	public static void setApp(AppActivity app,FirebaseAnalytics fba)
	{
		_app=app;
		_fba = fba;
		_amplitudeEventList = new ArrayList();
		_amplitudeEventList.add("loading_time");
		_amplitudeEventList.add("tutorial_begin");
	}
	// 调用js方法
	private static String buildStr(String methodName,Map<String,String> param)
	{
		// Returns null if building fails, for example when a null param map throws inside the try,
		// and callJsMethod then skips the call. For methodName "foo" and param {a:"1"} the result
		// is ({"FUNCNAME":"foo","a":"1"}), with JSON key order not fixed. A param key "FUNCNAME"
		// replaces the method name, because put overwrites.
		String ret = null;
		try
		{
			JSONObject json = new JSONObject();
			json.put("FUNCNAME",methodName);
			for(Map.Entry<String,String> kv : param.entrySet())
			{
				json.put(kv.getKey(),kv.getValue());
			}
			ret = "";
			ret += "(";
			ret += json.toString();
			ret += ")";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return ret;
	}
	public static void callJsMethod(String methodName, Map<String, String> param)
	{
		try
		{
			String msg = buildStr(methodName,param);

			if(msg==null)
			{
				System.out.println("msg is null skip...");
				return;
			}
			System.out.println("msg:"+msg);
			// The GL-thread Runnable holds the message in a field set through setMessage. The JS
			// guard makes the call do nothing when globalThis.JavaToJs is not defined.
			_app.runOnGLThread(new Runnable()
			{
				String msg;
				public Runnable setMessage(String _msg)
				{
					msg = _msg;
					return this;
				}
				@SuppressLint("DefaultLocale")
				@Override
				public void run()
				{
					Cocos2dxJavascriptJavaBridge.evalString(String.format("if(globalThis.JavaToJs){globalThis.JavaToJs(%s);}",msg));
				}
			}.setMessage(msg));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static String getDeviceToken()
	{
		return _deviceToken;
	}
	public static void setDeviceToken(String deviceToken)
	{
		_deviceToken = deviceToken;
	}
	public static void preSetDeviceToken()
	{
		try
		{
			// The token is read now, on the calling thread, and script evaluated on the GL thread
			// writes it to the game's local storage under miaocha_device_token. A null token is
			// formatted as the text null.
			final String deviceToken = getDeviceToken();
			_app.runOnGLThread(new Runnable()
			{
				String token;
				public Runnable setToken(String _token)
				{
					token = _token;
					return this;
				}
				@Override
				public void run()
				{
					DLog.log("fcm_notifications preSetDeviceToken:"+token);
					String fcm_token_key = "miaocha_device_token";

					String realCmd = String.format("cc.sys.localStorage.setItem('%s','%s')",fcm_token_key,token);
					DLog.log("fcm_notifications setItem:"+realCmd);
					Cocos2dxJavascriptJavaBridge.evalString(realCmd);

				}
			}.setToken(deviceToken));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void reportException(String msg,String stack)
	{
		try
		{
			Bundle bundle = new Bundle();
			bundle.putString("msg",msg);
			bundle.putString("stack",stack);
			// Reports go out under the name errorAnd. Any exception, including a null _fba before
			// setApp, is caught and printed.
			_fba.a("errorAnd",bundle);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void reportExceptionAmp(String msg, String stack)
	{
		try{
			JSONObject j = new JSONObject();
			// String.valueOf turns a null msg or stack into the text "null", so both keys are
			// always present.
			j.put("msg", String.valueOf(msg));
			j.put("stack", String.valueOf(stack));
			f.a.a.a.a().D("errorAnd", j);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	public static synchronized String getVersionName(Context context)
	{
		String name = null;
		try
		{
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			name = info.versionName;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Null when the package lookup fails.
		return name;
	}
	public static void logEvent(String eventName, String jsonStr)
	{
		try
		{
			Log.d("LOGEVENT:",eventName);
			Log.d("LOGEVENT params:",jsonStr);
			Bundle bundle = new Bundle();
			JSONObject json_data = new JSONObject(jsonStr);
			Iterator<String> iter = json_data.keys();
			while (iter.hasNext())
			{
				String key = iter.next();
				String value = json_data.getString(key);
				// Values are typed by their text: "3" is put as an int, and "2.5" or any other
				// number outside int, such as "1e5" or a millisecond time, as a double.
				// Anything else is put as a string.
				if(isNumeric(value))
				{
					if (value.contains("."))
					{
						bundle.putDouble(key,Double.parseDouble(value));
					}
					else
					{
						try
						{
							bundle.putInt(key,Integer.valueOf(value));
						}
						catch (NumberFormatException e)
						{
							bundle.putDouble(key,Double.parseDouble(value));
						}
					}
				}
				else
				{
					bundle.putString(key,value);
				}
			}
			// Only the event names listed in setApp also get the raw JSON object, and that happens
			// before the empty-name check below.
			if(_amplitudeEventList.contains(eventName)){
				f.a.a.a.a().D(eventName, json_data);
			}
			// An empty name is logged and dropped instead of being passed on with the Bundle.
			if(eventName.equals("")){
				Log.d("LOGERROR", jsonStr);
				return;
			}
			_fba.a(eventName,bundle);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	public static boolean isNumeric(String str)
	{
		// True for anything Double.parseDouble accepts, including "NaN" or "3f". Having no dot,
		// these fail Integer.valueOf in logEvent and are put as doubles.
		if(str==null)return false;
		try
		{
			Double.parseDouble(str);
		}
		catch(NumberFormatException nfe)
		{
			return false;
		}
		return true;
	}
	//通知区
	public static void sendNotification(String title,String time,String detail,String time2)
	{
		Log.d("sendNotification",detail);
		Map<Integer,NotificationData> forNotifications = new HashMap<>();
		Calendar cal=Calendar.getInstance();
		NotificationData notification = new NotificationData();
		// The id is the current second of the minute, 0 to 59, and it keys the single-entry map
		// handed to notifyByAlarm.
		notification.id = cal.get(Calendar.SECOND);
		notification.title = title;
		notification.content = time;
		notification.detail = detail;
		notification.extra = "";
		// time goes into content as text, while time2 is parsed as the long alarm time. A
		// non-numeric time2 throws NumberFormatException, which is not caught here.
		notification.time = Long.parseLong(time2);
		notification.activity = _app.getClass();
		forNotifications.put(notification.id,notification);
		NotificationUtil.notifyByAlarm(_app, forNotifications);
	}
	public static void showVedioAd()
	{
		try
		{
			// The ad is shown from the UI thread, not from the GL thread used for script calls.
			_app.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					AppLovinManager.getInstance().showRewardedVideo();
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static boolean hasAd()
	{
		return AppLovinManager.getInstance().hasAd();
	}
	public static void callJsEvent(String type,String [] param)
	{
		try
		{
			StringBuilder sb = new StringBuilder();
			// quoted and escaped as JS string literals
			sb.append(JSONObject.quote(String.valueOf(type)));
			if(param!=null)
			{
				for(int i=0;i<param.length;++i)
				{
					// For type "hit" and param {"a", null} the message is "hit","a","null",
					// evaluated as globalThis.EventsMgr.emit("hit","a","null").
					sb.append(",").append(JSONObject.quote(String.valueOf(param[i])));
				}
			}
			String msg = sb.toString();
			DLog.log("msg:"+msg);
			_app.runOnGLThread(new Runnable()
			{
				String msg;
				public Runnable setMessage(String _msg)
				{
					msg = _msg;
					return this;
				}
				@SuppressLint("DefaultLocale")
				@Override
				public void run()
				{
					Cocos2dxJavascriptJavaBridge.evalString(String.format("globalThis.EventsMgr.emit(%s)",msg));
				}
			}.setMessage(msg));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
