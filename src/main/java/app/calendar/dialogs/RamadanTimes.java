/*
 * The constructor moves an IslamicCalendar for today to 1 Ramadan of the same Hijri year and
 * converts that to a Gregorian Calendar. It then walks 30 days, storing each day's date key and
 * the seven times from PrayerTimes.getTimes. AppUtil.updateActivityState replaces table whenever
 * the settings change.
 */
package app.calendar.dialogs;

import android.icu.util.IslamicCalendar;

import app.calendar.ads.util.AppUtil;
import app.calendar.prayer.PrayerTimes;

import java.util.Calendar;
import java.util.Date;

/**
 * Prayer times for the 30 days of Ramadan of the current Hijri year, at AppUtil's place and
 * method.
 */
public class RamadanTimes {

	public static RamadanTimes table = null;

	/** 30 rows of Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha */
	public Object[][] rows = new Object[30][];
	/** the Gregorian date of each day, as year * 10000 + month * 100 + day */
	public int[] dates = new int[30];

	public RamadanTimes() {
		IslamicCalendar hijri = new IslamicCalendar(new Date());
		// The Hijri year is kept, so once this year's Ramadan has passed, the table still covers
		// it rather than next year's.
		hijri.set(IslamicCalendar.MONTH, IslamicCalendar.RAMADAN);
		hijri.set(IslamicCalendar.DAY_OF_MONTH, 1);
		Calendar day = Calendar.getInstance();
		day.setTime(hijri.getTime());
		// There are always 30 rows; in a 29-day Ramadan the last row is the day after it ends.
		for (int i = 0; i < 30; i++) {
			dates[i] = dateOf(day);
			// Calendar months are 0-based, and +1 gives the 1-based month that getTimes passes on.
			rows[i] = PrayerTimes.getTimes(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH),
					AppUtil.latitude, AppUtil.longitude, AppUtil.calculationMethod, AppUtil.asrJuristic);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	/** day is 1-based */
	public boolean isToday(int day) {
		// Compares date keys: 9 March 2025 gives 2025 * 10000 + 3 * 100 + 9 = 20250309. day must
		// be 1 to 30.
		return dates[day - 1] == dateOf(Calendar.getInstance());
	}

	private static int dateOf(Calendar c) {
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}
}
