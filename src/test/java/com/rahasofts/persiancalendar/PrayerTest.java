/*
 * Drives the calendar activity under Robolectric through the prayer settings dialog, the Ramadan
 * timetable built from those settings, and the names list. start() pins the default zone to Tehran
 * and builds a fresh activity before each test, and restore() puts the old zone back afterwards.
 * Dialogs are reached by clicking activity buttons and then taking ShadowDialog's latest dialog.
 */
package com.rahasofts.persiancalendar;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.calendar.ads.AdManager;
import app.calendar.ads.util.AppUtil;
import app.calendar.dialogs.PrayerSettingsDialog;
import app.calendar.dialogs.RamadanTimingDialog;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The names, the Ramadan timetable and its settings. */
@RunWith(RobolectricTestRunner.class)
public class PrayerTest {

	CalendarActivity activity;
	/**
	 * Captured before start() changes the default, because JUnit makes a new instance for each
	 * test.
	 */
	TimeZone zone = TimeZone.getDefault();

	@Before
	public void start() {
		// Set before the activity is built, so the timetable's times come out in Tehran time.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
		// Replaces the shared static instance so that ad state from another test does not carry
		// over.
		AdManager.sInstance = new AdManager();
		activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
	}

	@After
	public void restore() {
		TimeZone.setDefault(zone);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsAreSavedAndTheRamadanTableFollowsThem() {
		activity.findViewById(R.id.btnPrayerTimeSettings).performClick();
		Dialog settings = ShadowDialog.getLatestDialog();
		assertEquals("", text(settings.getWindow().getDecorView(), R.id.editTextCity));
		settings.findViewById(R.id.btnOk).performClick();
		// An empty city is refused with a toast, and the dialog stays open.
		assertEquals("Field can not be empty.", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isShowing());

		String[] values = { "Tehran", "Iran", "35.69", "51.39" };
		int[] fields = { R.id.editTextCity, R.id.editTextCountry, R.id.editTextLatitude, R.id.editTextLongitude };
		for (int i = 0; i < 4; i++) ((EditText) settings.findViewById(fields[i])).setText(values[i]);
		((Spinner) settings.findViewById(R.id.spinnerMethod)).setSelection(2);
		((Spinner) settings.findViewById(R.id.spinnerAsr)).setSelection(1);
		// Spinner index 2 reads back as Karachi and Asr index 1 as Hanafi in the methodInfo check
		// below.
		settings.findViewById(R.id.btnOk).performClick();
		assertFalse(settings.isShowing());

		activity.findViewById(R.id.btnRamadan).performClick();
		RamadanTimingDialog ramadan = (RamadanTimingDialog) ShadowDialog.getLatestDialog();
		View screen = ramadan.getWindow().getDecorView();
		assertEquals("Tehran, Iran", text(screen, R.id.locationInfo));
		assertEquals("Asr juristic - Hanafi, Calculation method - Karachi", text(screen, R.id.methodInfo));
		ListView list = (ListView) ramadan.findViewById(R.id.ramadanTimingList);
		assertEquals(30, list.getAdapter().getCount());
		// A null convertView makes the adapter inflate a fresh row, and position 0 is day 1.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("1", text(row, R.id.col0));
		// Tehran's noon is near 12:15 in its own time zone; Mecca's would be past 1 pm there
		assertTrue(text(row, R.id.col3), text(row, R.id.col3).matches("12:[0-5]\\d PM"));
		assertTrue(text(row, R.id.col1), text(row, R.id.col1).matches("[45]:\\d\\d AM"));

		// Tapping the location line swaps the timetable for the settings dialog.
		ramadan.findViewById(R.id.locationInfo).performClick();
		assertFalse(ramadan.isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof PrayerSettingsDialog);
		assertEquals("Tehran", AppUtil.city);
	}

	@Test
	public void namesDialogListsThe99Names() {
		activity.findViewById(R.id.btnNames).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ramadanTimingList);
		assertEquals(99, list.getAdapter().getCount());
		// Position 98 is the last entry, and its serial is the position plus one.
		View row = list.getAdapter().getView(98, null, list);
		assertEquals("99", text(row, R.id.serialNo));
		assertEquals("As-Sabur", text(row, R.id.nameEnglish));
		assertEquals("الصبور", text(row, R.id.nameArabic));
		assertEquals("The Patient", text(row, R.id.meaning));
	}
}
