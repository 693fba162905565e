/*
 * Static prayer settings, read by PrayerSettingsDialog and RamadanTimes. updateActivityState
 * copies them from AppConfig's settings, giving each missing key the same default as the field's
 * starting value, then rebuilds RamadanTimes.table. readAssetText returns a whole asset file as
 * UTF-8 text.
 */
package app.calendar.ads.util;

import android.app.Activity;
import android.content.Context;

import app.calendar.ads.AppConfig;
import app.calendar.dialogs.RamadanTimes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The saved prayer time settings, loaded by updateActivityState. Until a place is saved, country
 * and city are empty and the coordinates are Mecca's.
 */
public class AppUtil {

	public static String country = "";
	public static String city = "";
	public static int setupLevel = 0;
	public static int asrJuristic = 0;
	public static int calculationMethod = 0;
	public static double latitude = 21.42;
	public static double longitude = 39.83;

	/** Reloads the settings and computes RamadanTimes.table anew. */
	public static void updateActivityState(Activity activity) {
		country = setting(activity, "COUNTRY", "");
		city = setting(activity, "CITY", "");
		// Numbers are stored as strings and parsed back here; SETUP_LEVEL is 0 until
		// PrayerSettingsDialog saves 1.
		setupLevel = Integer.parseInt(setting(activity, "SETUP_LEVEL", "0"));
		asrJuristic = Integer.parseInt(setting(activity, "ASR_JURISTIC", "0"));
		calculationMethod = Integer.parseInt(setting(activity, "CALCULATION_METHOD", "0"));
		latitude = Double.parseDouble(setting(activity, "LATITUDE", "21.42"));
		longitude = Double.parseDouble(setting(activity, "LONGITUDE", "39.83"));
		// Must come after the fields above, because the RamadanTimes constructor reads latitude,
		// longitude, calculationMethod and asrJuristic.
		RamadanTimes.table = new RamadanTimes();
	}

	private static String setting(Context context, String key, String defaultValue) {
		String value = AppConfig.instance.getSetting(context, key);
		return value == null ? defaultValue : value;
	}

	public static String readAssetText(String name, Context context) throws IOException {
		InputStream in = context.getAssets().open(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies up to 4096 bytes at a time until read returns -1 at the end of the stream.
		for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
		in.close();
		// Decoding the whole buffer at once keeps a multi-byte character whole when it is split
		// across two reads.
		return out.toString("UTF-8");
	}
}
