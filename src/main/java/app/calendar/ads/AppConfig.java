/*
 * One shared AppConfig instance carries the device, app and server details and reaches the
 * settings store and the server. getSetting and saveSetting back AppUtil and the dialogs.
 * sendEvent builds a form, posts it to serverUrl on a new thread and reports the outcome on the
 * main thread. CalendarActivity fills serverUrl in onCreate before its first sendEvent, so that
 * order must hold.
 */
package app.calendar.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide settings and the link to the app's server. Settings are strings in one
 * SharedPreferences file.
 */
public class AppConfig {

	/**
	 * Every caller in the document goes through this static instance, so its fields act as
	 * process-wide state.
	 */
	public static AppConfig instance = new AppConfig();

	/**
	 * Read in CalendarActivity.onResume to show or hide the banner; AdsTest sets it back to true
	 * after each test because it outlives a single activity.
	 */
	public boolean adsEnabled = true;
	public String deviceId = "";
	public String appName = "";
	public int versionCode = 0;
	public String serverUrl;

	public String getSetting(Context context, String key) {
		// Null when the key was never saved; AppUtil.setting turns that null into its default.
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString(key, null);
	}

	public void saveSetting(Context context, int mode, String key, String value) {
		// mode goes to getSharedPreferences, and every caller shown passes MODE_PRIVATE, the same
		// mode getSetting reads with.
		SharedPreferences.Editor editor = context.getSharedPreferences("settings", mode).edit();
		editor.putString(key, value);
		// apply updates the in-memory values at once and writes the file in the background, so a
		// getSetting straight after sees the new value.
		editor.apply();
	}

	public boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// False both when there is no active network and when one exists but is not connected.
		return info != null && info.isConnected();
	}

	public void showDialog(Context context, String title, String message, String[] choices, OptionSelectListener listener) {
		new ChoiceDialog(context, title, listener, choices, message, null).show();
	}

	/**
	 * Sends source, keys and values to the server off the main thread. The reply's text, or null,
	 * goes to listener on the main thread.
	 */
	public void sendEvent(final String source, String[] keys, String[] values, final ResponseListener listener) {
		// source comes first, then one pair per key; values must be at least as long as keys or
		// the loop throws. Example: keys {"action"} and values {"app_open"} give source and
		// action=app_open.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", source));
		for (int i = 0; i < keys.length; i++) {
			params.add(new BasicNameValuePair(keys[i], values[i]));
		}
		// Made on the calling thread but tied to the main looper, so the reply reaches the
		// listener on the UI thread from any caller.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocks only this worker thread; serverUrl is read here when the thread runs, not
				// when sendEvent was called.
				final JSONObject reply = JsonRequester.instance.request(serverUrl, "POST", params);
				if (listener != null) handler.post(new Runnable() {
					@Override
					public void run() {
						// The status is 1 when a reply arrived and 0 when request returned null.
						listener.onResponse(reply == null ? 0 : 1, reply == null ? null : reply.toString());
					}
				});
			}
		}).start();
	}
}
