package com.rahasofts.persiancalendar;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.calendar.ads.AdManager;
import app.calendar.ads.AppConfig;
import app.calendar.ads.HelpDialog;
import app.calendar.ads.OptionSelectListener;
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
 * The month calendar. CalendarActivity$Setup wires its views; every button ends in
 * handleButtonClick.
 */
public class CalendarActivity extends Activity implements OptionSelectListener {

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
		config.serverUrl = getString(R.string.server_url);
		try {
			config.versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		}
		catch (Exception e) {}

		AppUtil.updateActivityState(this);
		AdManager.sInstance.initialize(this);
		AdManager.sInstance.loadInterstitial();
		new CalendarActivity$Setup(this);
		displayCalendar(CalendarModel.instance.getMonthDays());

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
		String[] firstDay = (persian ? monthDays[0] : model.year + "-" + (month + 1) + "-1").split("-");
		first.set(Integer.parseInt(firstDay[0]), Integer.parseInt(firstDay[1]) - 1, Integer.parseInt(firstDay[2]));
		days = monthDays;
		offset = first.get(Calendar.DAY_OF_WEEK) - 1;

		ArrayList<String> cells = new ArrayList<String>();
		for (int i = 0; i < offset; i++) cells.add("");
		for (int i = 0; i < days.length; i++) {
			// the other calendar's day and month, without its year
			String other = formatDate(days[i], !persian);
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
		String[] result = (String[]) extra;
		if (result[0].equals("JumpYear")) {
			CalendarModel.instance.setYear(Integer.parseInt(result[1]));
			displayCalendar(CalendarModel.instance.getMonthDays());
		}
	}

}
