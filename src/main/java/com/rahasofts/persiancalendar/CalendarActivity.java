/*
 * The main screen. onCreate fills AppConfig, loads the prayer settings, starts the ads, wires the
 * views through Setup and draws the month from CalendarModel. It then reports the app opening to
 * the server, with UpdateChecker receiving the reply. displayCalendar turns a month's array of
 * other-calendar dates into grid cells, padded so that day 1 falls under its weekday. It keeps
 * days and offset for the tap handler.
 */
package com.rahasofts.persiancalendar;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.calendar.ads.AdManager;
import app.calendar.ads.AppConfig;
import app.calendar.ads.EventsDialog;
import app.calendar.ads.HelpDialog;
import app.calendar.ads.OptionSelectListener;
import app.calendar.ads.RepeatTouchListener;
import app.calendar.ads.SwipeTouchListener;
import app.calendar.ads.UpdateChecker;
import app.calendar.ads.util.AppUtil;
import app.calendar.dialogs.NameOfAllahDialog;
import app.calendar.dialogs.PrayerSettingsDialog;
import app.calendar.dialogs.RamadanTimingDialog;
import app.calendar.dialogs.YearJumpDialog;
import app.calendar.model.CalendarModel;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The month calendar. Setup wires its views; every button ends in handleButtonClick.
 */
public class CalendarActivity extends Activity implements OptionSelectListener {

	/**
	 * Assigned by Setup, so it is null until new Setup runs in onCreate.
	 */
	public GridView grid;
	/** the shown month's days, each as its "Y-m-d" date in the other calendar */
	public String[] days;
	/** blank cells before day 1 */
	public int offset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);

		AppConfig config = AppConfig.instance;
		config.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		config.appName = getString(R.string.app_name);
		// Set before sendEvent below, which posts to serverUrl.
		config.serverUrl = getString(R.string.server_url);
		try {
			// If the package lookup throws, versionCode stays 0.
			config.versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		}
		catch (Exception e) {}

		// Runs before Setup and before any dialog, which read AppUtil and RamadanTimes.table.
		AppUtil.updateActivityState(this);
		AdManager.sInstance.initialize(this);
		AdManager.sInstance.loadInterstitial();
		// Setup assigns grid, which displayCalendar uses, so it must come before the first
		// displayCalendar.
		new Setup(this);
		displayCalendar(CalendarModel.instance.getMonthDays());

		// Set before sendEvent, whose reply goes to UpdateChecker.
		UpdateChecker.instance.context = this;
		config.sendEvent("@CalendarActivity", new String[] { "action" }, new String[] { "app_open" }, UpdateChecker.instance);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// brings the banner back once its wait after a click has passed
		AdManager.sInstance.showBanner(this, AppConfig.instance.adsEnabled);
	}

	/** Shows CalendarModel's month; the week starts on Sunday. */
	public void displayCalendar(String[] monthDays) {
		CalendarModel model = CalendarModel.instance;
		boolean persian = model.otherCalendar;
		int month = persian ? model.otherMonth : model.month;
		((TextView) findViewById(R.id.monthTitle)).setText(monthNames(persian)[month] + " " + (persian ? model.otherYear : model.year));

		Calendar first = Calendar.getInstance();
		// Calendar.set needs a Gregorian date. For a Persian month, day 1's Gregorian date is
		// monthDays[0]; for a Gregorian month, it is built from year and month.
		String[] firstDay = (persian ? monthDays[0] : model.year + "-" + (month + 1) + "-1").split("-");
		first.set(Integer.parseInt(firstDay[0]), Integer.parseInt(firstDay[1]) - 1, Integer.parseInt(firstDay[2]));
		days = monthDays;
		// DAY_OF_WEEK is 1 for Sunday, so a month that starts on a Wednesday (4) gets 3 blank
		// cells.
		offset = first.get(Calendar.DAY_OF_WEEK) - 1;

		ArrayList<String> cells = new ArrayList<String>();
		for (int i = 0; i < offset; i++) cells.add("");
		for (int i = 0; i < days.length; i++) {
			// the other calendar's day and month, without its year
			String other = formatDate(days[i], !persian);
			// formatDate gives "day name year", and cutting at the last space drops the year.
			// Example: day 5 with other date "1403-7-20" reads "5", a line break, then "20" and
			// the seventh month name.
			cells.add((i + 1) + "\n" + other.substring(0, other.lastIndexOf(' ')));
		}
		grid.setAdapter(new ArrayAdapter<String>(this, R.layout.cell_day, cells));
	}

	public String[] monthNames(boolean persian) {
		return getResources().getStringArray(persian ? R.array.persian_months : R.array.gregorian_months);
	}

	/** "Y-m-d" as "d Month Y" */
	public String formatDate(String date, boolean persian) {
		String[] p = date.split("-");
		return p[2] + " " + monthNames(persian)[Integer.parseInt(p[1]) - 1] + " " + p[0];
	}

	public void handleButtonClick(int id) {
		CalendarModel model = CalendarModel.instance;
		if (id == R.id.btnPrev) displayCalendar(model.previousMonth());
		else if (id == R.id.btnNext) displayCalendar(model.nextMonth());
		else if (id == R.id.btnSwitch) {
			model.otherCalendar = !model.otherCalendar;
			// yearDates always belongs to the shown calendar, so it is reloaded with the saved
			// year of the calendar now shown.
			model.setYear(model.otherCalendar ? model.otherYear : model.year);
			displayCalendar(model.getMonthDays());
		}
		else if (id == R.id.btnJump) new YearJumpDialog(this, this, model.otherCalendar).show();
		else if (id == R.id.btnRamadan) new RamadanTimingDialog(this).show();
		else if (id == R.id.btnPrayerTimeSettings) new PrayerSettingsDialog(this).show();
		else if (id == R.id.btnNames) new NameOfAllahDialog(this).show();
		else if (id == R.id.btnHelp) new HelpDialog(this).show();

		// each press is one interstitial attempt
		AdManager.sInstance.showInterstitial(this, null, 0);
	}

	/** YearJumpDialog's {"JumpYear", year} */
	@Override
	public void onSelected(Object extra) {
		// extra must be a String[], or this cast throws ClassCastException.
		String[] result = (String[]) extra;
		if (result[0].equals("JumpYear")) {
			// Only the shown calendar's year changes; the month stays as it was.
			CalendarModel.instance.setYear(Integer.parseInt(result[1]));
			displayCalendar(CalendarModel.instance.getMonthDays());
		}
	}

	/**
	 * Wires the calendar screen: buttons to handleButtonClick, swipes on the month grid to
	 * CalendarSwipe and a tap on a day to its EventsDialog.
	 */
	public static class Setup implements View.OnClickListener, AdapterView.OnItemClickListener {

		public final CalendarActivity activity;

		public Setup(CalendarActivity activity) {
			this.activity = activity;
			// Prev and Next are left out because they get touch listeners below instead.
			for (int id : new int[] { R.id.btnSwitch, R.id.btnJump, R.id.btnRamadan, R.id.btnPrayerTimeSettings, R.id.btnNames, R.id.btnHelp }) {
				activity.findViewById(id).setOnClickListener(this);
			}
			// held down, these keep turning months
			activity.findViewById(R.id.btnPrev).setOnTouchListener(new RepeatTouchListener(400, 100, this));
			activity.findViewById(R.id.btnNext).setOnTouchListener(new RepeatTouchListener(400, 100, this));

			activity.grid = (GridView) activity.findViewById(R.id.calendarGrid);
			activity.grid.setOnTouchListener(new CalendarSwipe(this));
			activity.grid.setOnItemClickListener(this);
		}

		@Override
		public void onClick(View v) {
			activity.handleButtonClick(v.getId());
		}

		/** The day's date as title, the same day in the other calendar as text. */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Cells before offset are blanks, so tapping one gives a negative day and is ignored.
			// Example: with offset 3, position 5 is index 2, the third day.
			int day = position - activity.offset;
			if (day < 0) return;
			CalendarModel model = CalendarModel.instance;
			// The shown calendar's year and month build the title date, while days[day] gives the
			// same day in the other calendar for the message.
			String date = model.otherCalendar ? model.otherYear + "-" + (model.otherMonth + 1) : model.year + "-" + (model.month + 1);
			new EventsDialog(activity, activity.formatDate(date + "-" + (day + 1), model.otherCalendar), activity.formatDate(activity.days[day], !model.otherCalendar)).show();
		}

		/**
		 * The month grid's swipes. Every touch goes on to the grid too, so a tap still picks a day.
		 */
		public static class CalendarSwipe extends SwipeTouchListener {

			public final Setup setup;

			public CalendarSwipe(Setup setup) {
				super(setup.activity);
				this.setup = setup;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				super.onTouch(v, event);
				return false;
			}
		}
	}
}
