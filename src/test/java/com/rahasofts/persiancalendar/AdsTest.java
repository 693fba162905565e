/*
 * Robolectric tests of the ad flow as CalendarActivity drives it. Each test puts a new AdManager
 * in AdManager.sInstance and builds a fully set-up activity. The tests check banner visibility,
 * the interstitial attempt count and showing an ad once it loads. They steer AdManager's waits by
 * writing click times straight into the settings file. The last test checks OtherFieldDialog's
 * fields, its empty-input toast and the results it reports.
 */
package com.rahasofts.persiancalendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.calendar.ads.AdManager;
import app.calendar.ads.AppConfig;
import app.calendar.ads.OtherFieldDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ads through the ad SDK stand-in, as the activity drives AdManager. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	AdManager ads;
	ActivityController<CalendarActivity> controller;
	CalendarActivity activity;

	@Before
	public void start() {
		// Replaced before the activity is built, so onCreate initialises this fresh manager and
		// not one left by another test.
		ads = AdManager.sInstance = new AdManager();
		controller = Robolectric.buildActivity(CalendarActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void adsOn() {
		// adsEnabled lives on the shared AppConfig instance, so a test that turns it off would
		// otherwise affect later tests.
		AppConfig.instance.adsEnabled = true;
	}

	int banner() {
		return activity.findViewById(R.id.adViewContainer).getVisibility();
	}

	void save(String key, long value) {
		// Stores the number as text, the form in which AppConfig keeps every setting.
		AppConfig.instance.saveSetting(activity, Context.MODE_PRIVATE, key, value + "");
	}

	void press(int times) {
		// btnSwitch counts as an interstitial attempt but opens no dialog of its own, so any
		// dialog that appears is the ad.
		for (int i = 0; i < times; i++) activity.findViewById(R.id.btnSwitch).performClick();
		// Runs work posted to the main thread, such as showing a loaded ad, before the caller
		// checks the dialogs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void clickedBannerWaitsBeforeItShowsAgain() {
		assertEquals(View.VISIBLE, banner());
		ads.bannerView.performClick();
		// A click hides the container at once.
		assertEquals(View.GONE, banner());
		// Resuming inside the wait keeps the banner hidden.
		controller.pause().resume();
		assertEquals(View.GONE, banner());

		// A saved click time that is bannerWaitTime plus one millisecond in the past makes the
		// next onResume treat the wait as over.
		save("CLICKED_TIME_BANNER", System.currentTimeMillis() - ads.bannerWaitTime - 1);
		controller.pause().resume();
		assertEquals(View.VISIBLE, banner());
		// The same bannerView goes back into the container, not a new one.
		assertSame(ads.bannerView, ((android.view.ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildAt(0));
	}

	@Test
	public void adsOffHideTheBanner() {
		AdManager.sInstance = new AdManager();
		AppConfig.instance.adsEnabled = false;
		// A second activity is built because adsEnabled is read when onResume runs during setup.
		activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		assertEquals(View.GONE, banner());
	}

	@Test
	public void interstitialShowsOnceTheAttemptsReachTheThreshold() {
		// attemptThreshold - 1 presses show nothing and the next press shows an ad; the second
		// full round shows a second ad, so the count starts again after each show.
		press(ads.attemptThreshold - 1);
		assertNull(ShadowDialog.getLatestDialog());
		press(1);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		press(ads.attemptThreshold - 1);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		press(1);
		assertEquals(2, ShadowDialog.getShownDialogs().size());

		// a recent click on an interstitial holds it back
		save("CLICKED_TIME_INTERSTITIAL", System.currentTimeMillis());
		// With a click time of now and this wait saved, every attempt in the following round falls
		// inside the wait.
		save("INTERSTITIAL_AD_WAIT_TIME", ads.interstitialWaitTime);
		press(ads.attemptThreshold);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void positionMinusOneShowsTheAdAsSoonAsItLoads() {
		// Clearing the ad state lets loadInterstitial start a new load.
		ads.interstitialAd = null;
		ads.interstitialLoaded = false;
		ads.showInterstitial(activity, null, -1);
		ads.loadInterstitial();
		// Nothing is shown until the main looper runs the posted work.
		assertNull(ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		ad.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// Once the dismissal has been processed, interstitialAd is null again.
		assertNull(ads.interstitialAd);
	}

	@Test
	public void otherFieldDialogAsksForAPaymentType() {
		final List<String[]> results = new ArrayList<String[]>();
		// The lambda collects each result array in order of arrival.
		Dialog dialog = new OtherFieldDialog(activity, "New", extra -> results.add((String[]) extra), "payby", 7);
		dialog.show();
		// For "payby" the dialog has no category field.
		assertNull(dialog.findViewById(R.id.editTextCategory));
		assertEquals("Pay By", ((TextView) dialog.findViewById(R.id.textViewItemName)).getText().toString());
		assertEquals("Enter new payment type", ((EditText) dialog.findViewById(R.id.editTextItemName)).getHint().toString());
		dialog.findViewById(R.id.btnOk).performClick();
		assertEquals("Field can not be empty.", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancel reports "cancelled", the field type and the number passed in, as strings.
		assertArrayEquals(new String[] { "cancelled", "payby", "7" }, results.get(0));

		dialog = new OtherFieldDialog(activity, "New", extra -> results.add((String[]) extra), "category", 8);
		((EditText) dialog.findViewById(R.id.editTextCategory)).setText(" Food ");
		((EditText) dialog.findViewById(R.id.editTextItemName)).setText("Bread");
		dialog.findViewById(R.id.btnOk).performClick();
		// OK trims the category, so " Food " is reported as "Food".
		assertArrayEquals(new String[] { "ok", "category", "8", "Food", "Bread" }, results.get(1));
	}
}
