/*
 * A Runnable that takes the ad from its callback's adManager, registers a listener on it and then
 * passes the manager's activity to its d method. The listener's c() clears the ad and both of its
 * flags. Any exception ends run with no further change.
 */
package app.calendar.ads;

/**
 * Posted by InterstitialCallback when an ad loads with lastPosition -1: shows the ad.
 */
public class InterstitialShower implements Runnable {

	public final InterstitialCallback interstitialListener;

	public InterstitialShower(InterstitialCallback interstitialListener) {
		this.interstitialListener = interstitialListener;
	}

	@Override
	public void run() {
		try {
			interstitialListener.adManager.interstitialAd.b(new d.c.b.a.a.k() {
				@Override
				public void a() {}
	
				@Override
				public void b(d.c.b.a.a.a error) {}

				@Override
				public void c() {
					// Clearing all three fields lets the next loadInterstitial fetch a new ad.
					interstitialListener.adManager.interstitialAd = null;
					interstitialListener.adManager.interstitialLoading = false;
					interstitialListener.adManager.interstitialLoaded = false;
				}
			});
			interstitialListener.adManager.interstitialAd.d(interstitialListener.adManager.activity);
		}
		catch (Exception e) {}
	}

}
