/*
 * Turns a date, a place and two setting indexes into seven formatted times. method picks one of
 * adhan's CalculationMethod values, asrJuristic picks the madhab, and adhan's PrayerTimes does the
 * calculation. RamadanTimes stores the resulting strings as its rows.
 */
package app.calendar.prayer;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.data.DateComponents;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A day's prayer times through the adhan library, in the device's time zone.
 */
public class PrayerTimes {

	/** asrJuristic for Hanafi; 0 is Shafii */
	public static final int HANAFI = 1;

	/** calculationMethod indexes these, in the order of adhan's CalculationMethod */
	public static final String[] METHOD_NAMES = { "Muslim World League", "Egyptian", "Karachi", "Umm al-Qura", "Dubai",
			"Moonsighting Committee", "North America", "Kuwait", "Qatar", "Singapore" };

	/**
	 * Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha as "h:mm am". Sunset is Maghrib less the
	 * method's own Maghrib adjustment.
	 */
	public static String[] getTimes(int year, int month, int day, double latitude, double longitude, int method, int asrJuristic) {
		// method must be a valid index into CalculationMethod.values(); the spinner built from
		// METHOD_NAMES keeps it in range.
		CalculationParameters params = CalculationMethod.values()[method].getParameters();
		// Any value other than 1, including out-of-range ones, falls back to Shafi.
		params.madhab = asrJuristic == HANAFI ? Madhab.HANAFI : Madhab.SHAFI;
		com.batoulapps.adhan.PrayerTimes t = new com.batoulapps.adhan.PrayerTimes(new Coordinates(latitude, longitude), new DateComponents(year, month, day), params);
		// The adjustment is in minutes, so it is multiplied by 60000 to get milliseconds. With an
		// adjustment of 3, a 6:10 pm Maghrib gives a 6:07 pm sunset.
		Date sunset = new Date(t.maghrib.getTime() - params.methodAdjustments.maghrib * 60000L);
		Date[] times = { t.fajr, t.sunrise, t.dhuhr, t.asr, sunset, t.maghrib, t.isha };
		// Locale.US fixes the am/pm text, and the formatter uses the device's default time zone;
		// 17:05 becomes "5:05 pm" after lowercasing.
		SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
		String[] result = new String[7];
		for (int i = 0; i < 7; i++) {
			result[i] = format.format(times[i]).toLowerCase(Locale.US);
		}
		return result;
	}
}
