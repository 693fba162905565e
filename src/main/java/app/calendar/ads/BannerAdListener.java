/*
 * Takes events from bannerView and records the outcome in the shared AdManager. c() clears
 * bannerLoading so a later showBanner can retry. f() attaches the view to bannerContainer and
 * marks it loaded. b() saves the current time so banners are held back for bannerWaitTime.
 */
package app.calendar.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class BannerAdListener extends d.c.b.a.a.c_2 {

	public final AdManager adManager;
	public final Activity activity;

	public BannerAdListener(AdManager adManager, Activity activity) {
		this.adManager = adManager;
		this.activity = activity;
	}

	@Override
	public void b() {
		adManager.bannerRecentlyClicked = true;
		// Stored as a decimal string because showBanner reads it back with Long.parseLong.
		AppConfig.instance.saveSetting(activity, Context.MODE_PRIVATE, "CLICKED_TIME_BANNER", System.currentTimeMillis()+"");
		adManager.bannerContainer.setVisibility(View.GONE);
	}

	@Override
	public void c(d.c.b.a.a.l error) {
		adManager.bannerLoading = false;
	}

	@Override
	public void f() {
		try {
			adManager.bannerContainer.removeAllViews();
			adManager.bannerContainer.addView(adManager.bannerView);
			adManager.bannerContainer.setVisibility(View.VISIBLE);
			adManager.bannerLoaded = true;
			AdManager.logEvent(adManager, "banner", "loaded");
		}
		catch (Exception e) {
			adManager.bannerLoading = false;
		}
	}

}
