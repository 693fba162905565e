/*
 * Shared state for the calendar screen. setYear loads a year's table from YearDateTable, and
 * getMonthDays, previousMonth and nextMonth read or move the month of whichever calendar
 * otherCalendar picks. The constructor starts on today's Gregorian month and takes the Persian
 * year and month from today's entry in that table.
 */
package app.calendar.model;

import java.util.Calendar;

import app.calendar.dialogs.YearDateTable;

/**
 * The month shown: year and month are Gregorian, otherYear and otherMonth Persian. otherCalendar
 * picks the one shown; months are 0-based.
 */
public class CalendarModel {

	public static CalendarModel instance = new CalendarModel();

	public int year;
	public int month;
	public int otherYear;
	public int otherMonth;
	public boolean otherCalendar = false;
	/** the shown year's dates in the other calendar, one array per month */
	public String[][] yearDates;

	public CalendarModel() {
		Calendar today = Calendar.getInstance();
		year = today.get(Calendar.YEAR);
		month = today.get(Calendar.MONTH);
		// Must run before the lookup below, which reads yearDates. otherCalendar is still false
		// here, so each entry holds a Persian date.
		setYear(year);
		String[] persian = yearDates[month][today.get(Calendar.DAY_OF_MONTH) - 1].split("-");
		otherYear = Integer.parseInt(persian[0]);
		// The table's months are 1-based, and subtracting 1 keeps otherMonth 0-based.
		otherMonth = Integer.parseInt(persian[1]) - 1;
	}

	/** Sets the shown calendar's year and loads its dates. */
	public void setYear(int y) {
		if (otherCalendar) otherYear = y;
		else year = y;
		// Only the shown calendar's year changes; the other calendar's year and month keep their
		// values until it is switched to.
		yearDates = new YearDateTable(null).getYearDates(y, otherCalendar);
	}

	/** Day i of the shown month is entry i-1: its "Y-m-d" date in the other calendar. */
	public String[] getMonthDays() {
		return yearDates[otherCalendar ? otherMonth : month];
	}

	public String[] previousMonth() {
		return addMonth(-1);
	}

	public String[] nextMonth() {
		return addMonth(1);
	}

	private String[] addMonth(int step) {
		int m = (otherCalendar ? otherMonth : month) + step, y = otherCalendar ? otherYear : year;
		// Crossing a year boundary loads the next or previous year first. Example: month 11 with
		// step 1 gives m = 12, so setYear(year + 1) runs and (12 + 12) % 12 = 0 makes it January.
		// Month 0 with step -1 gives (-1 + 12) % 12 = 11 in the year before.
		if (m < 0 || m > 11) setYear(y + step);
		m = (m + 12) % 12;
		if (otherCalendar) otherMonth = m;
		else month = m;
		return getMonthDays();
	}
}
