/*
 * Robolectric tests of the calendar screen. Each test resets AdManager and CalendarModel, builds
 * the activity and drives it with clicks, synthetic touch events and dialogs. What the screen
 * shows is compared with dates formatted through ICU's Persian calendar and java.text for
 * Gregorian dates. The helpers read the month title and a day's cell through the grid offset.
 * fling sends a down, a move and an up to the grid.
 */
package com.rahasofts.persiancalendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.icu.util.ULocale;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.calendar.ads.AdManager;
import app.calendar.ads.HelpDialog;
import app.calendar.model.CalendarModel;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The calendar screen from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

	CalendarActivity activity;
	/**
	 * The reference date for the expected values; some tests move it to build the date they
	 * expect.
	 */
	Calendar today = Calendar.getInstance();

	@Before
	public void start() {
		AdManager.sInstance = new AdManager();
		// CalendarModel.instance is static, so replacing it keeps month moves from an earlier test
		// from carrying over.
		CalendarModel.instance = new CalendarModel();
		activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
	}

	static String persian(String pattern, Date date) {
		// ICU's English locale with calendar=persian formats Persian dates with English month
		// names.
		return new android.icu.text.SimpleDateFormat(pattern, new ULocale("en@calendar=persian")).format(date);
	}

	static String gregorian(String pattern, Date date) {
		return new java.text.SimpleDateFormat(pattern, Locale.US).format(date);
	}

	String title() {
		return ((TextView) activity.findViewById(R.id.monthTitle)).getText().toString();
	}

	String cell(int day) {
		// Day n sits at offset + n - 1 in the adapter, after the blank cells.
		return activity.grid.getAdapter().getItem(activity.offset + day - 1).toString();
	}

	void touch(View view, int action, long time, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	void fling(float dx, float dy) {
		// A down, a midway move and an up, 100 ms in all, make a quick 300-pixel drag.
		touch(activity.grid, MotionEvent.ACTION_DOWN, 0, 200, 200);
		touch(activity.grid, MotionEvent.ACTION_MOVE, 50, 200 + dx / 2, 200 + dy / 2);
		touch(activity.grid, MotionEvent.ACTION_UP, 100, 200 + dx, 200 + dy);
	}

	@Test
	public void startShowsTheCurrentMonthWithPersianDates() {
		assertEquals(gregorian("MMMM y", today.getTime()), title());
		int day = today.get(Calendar.DAY_OF_MONTH);
		assertEquals(day + "\n" + persian("d MMMM", today.getTime()), cell(day));
		assertEquals(today.get(Calendar.DAY_OF_WEEK) - 1, (activity.offset + day - 1) % 7);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adViewContainer).getVisibility());
	}

	@Test
	public void swipesAndAHeldButtonTurnMonthsAndYears() {
		CalendarModel model = CalendarModel.instance;
		int year = model.year, month = model.month;
		// A leftward fling moves to the next month, and a rightward one moves back.
		fling(-300, 0);
		assertEquals((month + 1) % 12, model.month);
		fling(300, 0);
		assertEquals(month, model.month);
		// An upward fling moves to the next year; the downward one returns to the current year, as
		// the title check confirms.
		fling(0, -300);
		assertEquals(year + 1, model.year);
		fling(0, 300);
		assertEquals(gregorian("MMMM y", today.getTime()), title());

		View next = activity.findViewById(R.id.btnNext);
		touch(next, MotionEvent.ACTION_DOWN, 0, 5, 5);
		// Idling 650 ms while the button is held lets the repeats fire; the 500 ms after release
		// checks that no further steps come.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(650));
		touch(next, MotionEvent.ACTION_UP, 650, 5, 5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// clicks at 0, 400, 500 and 600 ms
		assertEquals((month + 4) % 12, model.month);
	}

	@Test
	public void monthsRollOverIntoTheNextAndPreviousYear() {
		CalendarModel model = CalendarModel.instance;
		int year = model.year;
		// Setting December directly tests the rollover into the next year.
		model.month = 11;
		model.nextMonth();
		assertEquals(0, model.month);
		assertEquals(year + 1, model.year);
		model.previousMonth();
		model.previousMonth();
		assertEquals(10, model.month);
		assertEquals(year, model.year);
		// Month 10 is November, which has 30 days.
		assertEquals(30, model.getMonthDays().length);
	}

	@Test
	public void switchShowsPersianMonthsWithGregorianDates() {
		// After the switch, the title and the day cells follow the Persian calendar, and each cell
		// shows its Gregorian date.
		activity.findViewById(R.id.btnSwitch).performClick();
		assertEquals(persian("MMMM y", today.getTime()), title());
		int day = Integer.parseInt(persian("d", today.getTime()));
		assertEquals(day + "\n" + gregorian("d MMMM", today.getTime()), cell(day));
		activity.findViewById(R.id.btnSwitch).performClick();
		assertEquals(gregorian("MMMM y", today.getTime()), title());
	}

	@Test
	public void yearJumpNeedsAYearThenShowsIt() {
		activity.findViewById(R.id.btnJump).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnOk).performClick();
		assertEquals("Field can not be empty.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		((EditText) dialog.findViewById(R.id.editTextYear)).setText("2027");
		dialog.findViewById(R.id.btnOk).performClick();
		assertFalse(dialog.isShowing());
		// The jump changes only the year, so the expected month is today's month in 2027, starting
		// from its first day.
		today.set(2027, today.get(Calendar.MONTH), 1);
		assertEquals(gregorian("MMMM y", today.getTime()), title());
		assertEquals("1\n" + persian("d MMMM", today.getTime()), cell(1));
	}

	@Test
	public void tappingADayShowsItInBothCalendars() {
		today.set(Calendar.DAY_OF_MONTH, 15);
		// Index 14 after the blank cells is the 15th day.
		activity.grid.performItemClick(null, activity.offset + 14, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(gregorian("d MMMM y", today.getTime()), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals(persian("d MMMM y", today.getTime()), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void helpClosesByReturnAndBack() {
		activity.findViewById(R.id.btnHelp).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help instanceof HelpDialog && help.isShowing());
		help.findViewById(R.id.btnReturn).performClick();
		assertFalse(help.isShowing());

		activity.findViewById(R.id.btnHelp).performClick();
		help = ShadowDialog.getLatestDialog();
		// Back, called directly, also closes the dialog.
		help.onBackPressed();
		assertFalse(help.isShowing());
	}
}
