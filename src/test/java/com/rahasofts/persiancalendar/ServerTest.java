/*
 * Runs a local HTTP server that records each request's query string and answers with whatever JSON
 * is in reply. Against it, the tests check the app's startup update check, ad logging, the JSON
 * requester and the choice dialogs. serve() starts the server before each test and stop() ends it.
 * Because answers arrive asynchronously, tests poll with waitFor, which also idles the main looper
 * so that posted callbacks run.
 */
package com.rahasofts.persiancalendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calendar.ads.AdManager;
import app.calendar.ads.AppConfig;
import app.calendar.ads.ChoiceDialog;
import app.calendar.ads.JsonRequester;
import app.calendar.ads.OptionSelectListener;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Against a server that the test runs where the app's server_url points. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

	HttpServer server;
	/**
	 * Synchronized because the server thread adds to it while the test reads; asked locks it too,
	 * since streaming needs the lock.
	 */
	List<String> queries = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Read anew on every request, so a test sets it before the activity starts to change what the
	 * app receives.
	 */
	String reply = "{\"success\": 1, \"update\": \"NO\"}";

	@Before
	public void serve() throws Exception {
		AdManager.sInstance = new AdManager();
		server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
		// One context at / catches every path and records only the query string.
		server.createContext("/", exchange -> {
			queries.add(exchange.getRequestURI().getQuery());
			byte[] body = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper each round; on
	 * timeout it just returns, and the next assertion fails.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	boolean asked(String part) {
		synchronized (queries) {
			return queries.stream().anyMatch(q -> q.contains(part));
		}
	}

	@Test
	public void newerVersionOffersTheUpdateAndSavesAdSettings() throws Exception {
		reply = "{\"success\": 1, \"BANNER_AD_WAIT_TIME\": 1000, \"INTERSTITIAL_AD_WAIT_TIME\": 2000, \"MIN_INTERSTITIAL_ATTEMPT_COUNT\": 3,"
				+ " \"update\": \"YES\", \"message\": \"Version 2 is out\", \"uri\": \"market://details?id=calendar\"}";
		CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(asked("source=@CalendarActivity&action=app_open"));
		assertTrue(asked("version=1"));
		// The reply's settings are stored as strings in AppConfig, and the interstitial values are
		// also applied to AdManager as ints.
		assertEquals("1000", AppConfig.instance.getSetting(activity, "BANNER_AD_WAIT_TIME"));
		assertEquals(2000, AdManager.sInstance.interstitialWaitTime);
		assertEquals(3, AdManager.sInstance.minInterstitialAttempts);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Update App", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("Version 2 is out", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.bt1).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The same reply is fed straight to the checker to bring the dialog back, since the first
		// one was dismissed.
		app.calendar.ads.UpdateChecker.instance.onResponse(1, reply);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt2).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=calendar", intent.getDataString());
	}

	@Test
	public void currentVersionGetsNoDialog() throws Exception {
		Robolectric.buildActivity(CalendarActivity.class).setup();
		waitFor(() -> asked("app_open"));
		// The extra wait and idle give a late dialog time to appear before asserting that none
		// did.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void bannerLoadIsLogged() throws Exception {
		Robolectric.buildActivity(CalendarActivity.class).setup();
		// The banner stub posts its loaded callback to the main looper, so the log request only
		// goes out once waitFor idles it.
		waitFor(() -> asked("adtype=banner"));
		assertTrue(asked("source=@AdManager&action=ad_info&adtype=banner&actiontype=loaded"));
	}

	@Test
	public void requestSendsParamsAndParsesTheReply() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("q", "a b"));
		JSONObject json = JsonRequester.instance.request("http://localhost:8765/api", "POST", params);
		assertEquals(1, json.optInt("success"));
		// The space is sent as +, and the requester adds a device parameter after the given ones.
		assertTrue(asked("q=a+b&device"));

		reply = "not json";
		// A reply that is not JSON gives null, and so does a server that is no longer listening.
		assertNull(JsonRequester.instance.request("http://localhost:8765/api", "POST", null));
		server.stop(0);
		assertNull(JsonRequester.instance.request("http://localhost:8765/api", "POST", null));
	}

	@Test
	public void choiceDialogReportsThePressedButton() {
		Context context = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		final List<Object> picked = new ArrayList<Object>();
		OptionSelectListener listener = picked::add;
		AppConfig.instance.showDialog(context, "Title", "Text", new String[] { "Later", "Update" }, listener);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(2, ((LinearLayout) dialog.findViewById(R.id.btnPanel)).getChildCount());
		dialog.findViewById(R.id.bt2).performClick();
		assertFalse(dialog.isShowing());

		new ChoiceDialog(context, "Title", listener, new String[] { "A", "B", "C", "D" }, "Text", "#7").show();
		// ChoiceDialog reports the pressed label with its last argument appended, so bt3 of A to D
		// with #7 gives C#7; the first dialog's bt2 gave Update.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt3).performClick();
		assertEquals("Update", picked.get(0).toString());
		assertEquals("C#7", picked.get(1));
	}
}
