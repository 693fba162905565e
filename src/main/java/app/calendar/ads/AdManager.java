/*
 * Keeps one shared state for a banner ad and an interstitial ad. initialize reads the wait times
 * and the attempt minimum from saved settings, then requests a banner through showBanner when ads
 * are enabled and the network is up. BannerAdListener and InterstitialCallback write the results
 * back into the loading and loaded flags and the held ad objects, and later calls read them. A
 * click time saved under CLICKED_TIME_BANNER or CLICKED_TIME_INTERSTITIAL blocks that ad type
 * until its wait time in milliseconds has passed.
 */
package app.calendar.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.rahasofts.persiancalendar.R;

import java.util.Random;

public class AdManager {

	public Activity activity;
	public Context context;

	/**
	 * The single shared instance; UpdateChecker writes server-supplied wait times and the attempt
	 * minimum straight into it.
	 */
	public static AdManager sInstance = new AdManager();

	/**
	 * Recomputed in initialize as minInterstitialAttempts plus 0 or 1.
	 */
	public int attemptThreshold = 2;
	public int attemptCount = 0;
	public LinearLayout bannerContainer = null;
	public int minInterstitialAttempts = 4;
	/**
	 * Milliseconds: 150000 is 2.5 minutes and the interstitial default of 300000 is 5 minutes;
	 * saved settings override both in initialize.
	 */
	public int bannerWaitTime = 150000;
	public int interstitialWaitTime = 300000;
	public boolean bannerRequested = false;
	public boolean bannerLoading = false;
	public boolean bannerLoaded = false;
	public boolean bannerRecentlyClicked = false;
	public boolean interstitialLoading = false;
	public boolean interstitialLoaded = false;
	public boolean interstitialRecentlyClicked = false;
	public d.c.b.a.a.x.a interstitialAd = null;
	public d.c.b.a.a.h bannerView;
	/**
	 * Position given to the last showInterstitial call; InterstitialCallback reads it, and -1
	 * makes a fresh interstitial run as soon as it loads.
	 */
	public int lastPosition;

	/**
	 * Any failure while sending the event is swallowed, so logging can't break the ad flow that
	 * calls it.
	 */
	public static void logEvent(AdManager adManager, String adtype, String actiontype) {
		try {
			String[] keys = new String[] { "action", "adtype", "actiontype" };
			String[] values = new String[] { "ad_info", adtype, actiontype };
			AppConfig.instance.sendEvent("@AdManager", keys, values, null);
		}
		catch (Exception e) {}
	}
	
	public void initialize(Activity activity) {
		this.activity = activity;
		// The application context is kept for settings reads and the interstitial request, which
		// can outlive the activity.
		this.context = this.activity.getApplicationContext();

		// Each setting is parsed in its own try, so a missing or non-numeric value keeps that
		// field's current value without touching the others.
		try {
			bannerWaitTime = Integer.parseInt(AppConfig.instance.getSetting(context, "BANNER_AD_WAIT_TIME"));
		}
		catch (Exception e) {}
		
		try {
			interstitialWaitTime = Integer.parseInt(AppConfig.instance.getSetting(context, "INTERSTITIAL_AD_WAIT_TIME"));
		}
		catch (Exception e) {}
		
		try {
			minInterstitialAttempts = Integer.parseInt(AppConfig.instance.getSetting(context, "MIN_INTERSTITIAL_ATTEMPT_COUNT"));
		}
		catch (Exception e) {}

		// The sign flip makes the remainder 0 or 1. For Integer.MIN_VALUE the negation overflows
		// back to itself, and its remainder is still 0. Example: minInterstitialAttempts 4 gives a
		// threshold of 4 or 5.
		int randomInt = (new Random()).nextInt();
		attemptThreshold = minInterstitialAttempts + (randomInt < 0 ? -randomInt : randomInt) % 2;
		attemptCount = 0;

		try {
			if(AppConfig.instance.adsEnabled && AppConfig.instance.isNetworkAvailable(context)) {
				// bannerRequested stops a repeat initialize on the same instance from requesting a
				// second banner.
				if(!bannerRequested) {
					bannerRequested = true;
					c.v.a.m(this.activity, new d.c.b.a.a.v.c_2() {
						@Override
						public void a(d.c.b.a.a.v.b_2 status) {}
					});
					showBanner(this.activity, AppConfig.instance.adsEnabled);
				}
			}
			else {
				// With ads off or no network, the banner slot is hidden so it takes no layout
				// space.
				this.activity.findViewById(R.id.adViewContainer).setVisibility(View.GONE);
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * Starts a new banner load, or moves an already loaded banner view into this activity's
	 * container; in every other case the container ends up hidden.
	 */
	public void showBanner(final Activity activity, final boolean ads_enabled) {
		try {
			final LinearLayout adViewContainer = (LinearLayout) activity.findViewById(R.id.adViewContainer);
			try {
				// A missing or unparsable click time leaves bannerRecentlyClicked as it was.
				// Example: a click 60000 ms ago against a 150000 ms wait gives true, so no banner
				// is shown.
				long last_banner_clicked_time = Long.parseLong(AppConfig.instance.getSetting(activity, "CLICKED_TIME_BANNER"));
				bannerRecentlyClicked = (System.currentTimeMillis() - last_banner_clicked_time) < bannerWaitTime;
			}
			catch (Exception e) {}
	
			if(ads_enabled && !bannerRecentlyClicked) {
				try {
					if(!bannerLoading && !bannerLoaded) {
						// Set before the request so a second call during loading falls through;
						// BannerAdListener clears it on failure or sets bannerLoaded on success.
						bannerLoading = true;
						adViewContainer.setVisibility(View.GONE);
						// BannerAdListener adds the view to bannerContainer once it loads, so this
						// has to be set before the request goes out.
						bannerContainer = adViewContainer;

						bannerView = new d.c.b.a.a.h(activity);
						bannerView.setAdSize(d.c.b.a.a.f.n);
						bannerView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));

				        d.c.b.a.a.e.a requestBuilder = new d.c.b.a.a.e.a();
				        d.c.b.a.a.e adRequest = new d.c.b.a.a.e(requestBuilder);
				        bannerView.a(adRequest);

				        final BannerAdListener bannerListener = new BannerAdListener(this, activity);
				        bannerView.setAdListener(bannerListener);
					}
					else if(bannerLoaded) {
						// The loaded view may still sit in the previous container, and a view can
						// have only one parent, so both containers are emptied before it is added
						// here.
						adViewContainer.removeAllViews();
						bannerContainer.removeAllViews();
						adViewContainer.addView(bannerView);
						adViewContainer.setVisibility(View.VISIBLE);
						bannerContainer = adViewContainer;
						return;
					}
				}
				catch (Exception e) {}
			}

			adViewContainer.setVisibility(View.GONE);
		}
		catch (Exception e) {}
	}

	/**
	 * Skips the request when ads are off, a load is in progress, one is already loaded, or a click
	 * is within interstitialWaitTime. Needs context set by initialize or showInterstitial first.
	 */
	public final void loadInterstitial() {
		try {
			long last_interstitial_clicked_time = Long.parseLong(AppConfig.instance.getSetting(context, "CLICKED_TIME_INTERSTITIAL"));
			interstitialRecentlyClicked = (System.currentTimeMillis() - last_interstitial_clicked_time) < interstitialWaitTime;
		}
		catch (Exception e) {}

		if(AppConfig.instance.adsEnabled && !interstitialLoading && !interstitialLoaded && !interstitialRecentlyClicked) {
			try {
				String adUnitId = context.getString(R.string.interstitial_ad_unit_id);
				interstitialLoading = true;
				interstitialLoaded = false;

				d.c.b.a.a.e.a requestBuilder = new d.c.b.a.a.e.a();
				d.c.b.a.a.e adRequest = new d.c.b.a.a.e(requestBuilder);
				d.c.b.a.a.x.a.a(context, adUnitId, adRequest, new InterstitialCallback(this));
			}
			catch (Exception e) {}
		}
	}

	/**
	 * Records the position and counts the call. When the conditions hold, it posts a call on the
	 * held interstitial to this thread's handler. The listener then gets the position whether or
	 * not an ad ran.
	 */
	public void showInterstitial(Context ctx, OptionSelectListener listener, int position) {
		context = ctx;
		lastPosition = position;

		try {
			long last_interstitial_clicked_time = Long.parseLong(AppConfig.instance.getSetting(context, "CLICKED_TIME_INTERSTITIAL"));
			interstitialRecentlyClicked = (System.currentTimeMillis() - last_interstitial_clicked_time) < interstitialWaitTime;
		}
		catch (Exception e) {}

		try {
			// Each call is one attempt. A position of -1 skips the attempt-count check.
			attemptCount += 1;
			// interstitialAd is set only by InterstitialCallback after a request succeeds.
			// Example: with a threshold of 5 the fifth call passes, and so does any call with
			// position -1.
			if(AppConfig.instance.adsEnabled && !interstitialRecentlyClicked && interstitialAd != null && (attemptCount >= attemptThreshold || position == -1)) {
				// When an interstitial is already loaded this returns without a new request.
				loadInterstitial();

				if(interstitialLoaded) {
					// Resetting starts the next cycle of attemptThreshold calls.
					attemptCount = 0;
					final Handler handler = new Handler();
			        handler.post(new Runnable() {
			            @Override
			            public void run() {
							try {
								// Uses the activity saved by initialize, not ctx.
								interstitialAd.d(activity);
							}
							catch (Exception e) {}
						}
					});
				}
			}
		}
		catch (Exception e) {}

		// Positions 0 and -1 never reach the listener.
		if(listener != null && lastPosition > 0) {
			listener.onSelected(lastPosition);
		}
	}

}
