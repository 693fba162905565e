/*
 * Takes the result of the interstitial request made in loadInterstitial and records it in
 * AdManager. On error it drops the held ad and clears both flags. On success it stores the ad,
 * marks it loaded and logs the event.
 */
package app.calendar.ads;

import android.os.Handler;

public class InterstitialCallback extends d.c.b.a.a.x.b_2 {

	public final AdManager adManager;

	public InterstitialCallback(AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public void a(d.c.b.a.a.l error) {
		adManager.interstitialAd = null;
		adManager.interstitialLoading = false;
		adManager.interstitialLoaded = false;
	}

	@Override
	public void b(Object ad) {
		adManager.interstitialAd = (d.c.b.a.a.x.a)ad;
		adManager.interstitialLoading = false;
		adManager.interstitialLoaded = true;
		AdManager.logEvent(adManager, "intersti", "loaded");

		// Only a lastPosition of -1 posts an InterstitialShower right after loading.
		if(adManager.lastPosition == -1) {
			final Handler handler = new Handler();
			handler.post(new InterstitialShower(this));
		}
	}

}
