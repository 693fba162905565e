/*
 * Converts every day of a whole year with YearDateTable and compares each entry with ICU's own
 * conversion between the Persian and Gregorian calendars. check walks the source calendar one day
 * at a time and reads the same instant in the other calendar as year-month-day text.
 */
package com.rahasofts.persiancalendar;

import static org.junit.Assert.assertEquals;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

import app.calendar.dialogs.YearDateTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each day of a year against ICU's Persian calendar. */
@RunWith(RobolectricTestRunner.class)
public class YearDateTableTest {

	static String date(Calendar c) {
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
	}

	/** checks every entry of getYearDates(year, shamsi) */
	static void check(int year, boolean shamsi) {
		Calendar from = Calendar.getInstance(new ULocale(shamsi ? "en@calendar=persian" : "en@calendar=gregorian"));
		Calendar to = Calendar.getInstance(new ULocale(shamsi ? "en@calendar=gregorian" : "en@calendar=persian"));
		String[][] dates = new YearDateTable(null).getYearDates(year, shamsi);
		for (int m = 0; m < 12; m++) {
			from.clear();
			// Noon keeps a daylight-saving hour from moving the instant across midnight.
			from.set(year, m, 1, 12, 0);
			// Month lengths must match ICU's, so Esfand 1403 needs 30 entries.
			assertEquals(from.getActualMaximum(Calendar.DAY_OF_MONTH), dates[m].length);
			for (int d = 0; d < dates[m].length; d++) {
				to.setTime(from.getTime());
				assertEquals(year + "-" + (m + 1) + "-" + (d + 1), date(to), dates[m][d]);
				from.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
	}

	@Test
	public void gregorianYearsGivePersianDates() {
		// 2024 follows a common year and is leap; 2025 follows a leap year
		check(2024, false);
		check(2025, false);
		// The table is indexed [month][day] from zero, so [0][0] is 1 January 2024.
		assertEquals("1402-10-11", new YearDateTable(null).getYearDates(2024, false)[0][0]);
	}

	@Test
	public void persianYearGivesGregorianDates() {
		// 1402 begins in a common year; 1403 begins in a leap year and has Esfand 30
		check(1402, true);
		check(1403, true);
		assertEquals("2024-1-1", new YearDateTable(null).getYearDates(1402, true)[9][10]);
	}
}
