/*
 * Handles the server's reply to an update check and the user's answer to the update dialog.
 * onResponse parses the body as JSON. When success is 1 it saves the ad wait times and attempt
 * minimum that are present and applies them to AdManager.sInstance. When update is "YES" it shows
 * a Later/Update dialog with itself as listener, and choosing Update opens uri with ACTION_VIEW.
 */
package app.calendar.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.json.JSONObject;

public class UpdateChecker implements ResponseListener, OptionSelectListener {

	public static UpdateChecker instance = new UpdateChecker();
	/**
	 * Set to false by any answer to the update dialog.
	 */
	public boolean updatePending = true;
	/**
	 * Must be set before a response arrives; it is used to save settings, show the dialog and
	 * start the view intent.
	 */
	public Context context;
	public String uri = null;
	
	@Override
	public void onResponse(int response_code, String response) {
		if(response != null) {
			try {
				JSONObject responseJson = new JSONObject(response);
				
				// isNull skips absent or JSON-null keys, and each key has its own try, so a
				// non-integer value skips only that key.
				if(!responseJson.isNull("success") && responseJson.getInt("success") == 1) {
					try {
						if(!responseJson.isNull("BANNER_AD_WAIT_TIME")) {
							int value = responseJson.getInt("BANNER_AD_WAIT_TIME");
							AppConfig.instance.saveSetting(context, Context.MODE_PRIVATE, "BANNER_AD_WAIT_TIME", value+"");
							// Writing the field too applies the new wait without rereading
							// settings. minInterstitialAttempts only affects the threshold the
							// next time initialize runs.
							AdManager.sInstance.bannerWaitTime = value;
						}
					}
					catch (Exception e) {}
					
					try {
						if(!responseJson.isNull("INTERSTITIAL_AD_WAIT_TIME")) {
							int value = responseJson.getInt("INTERSTITIAL_AD_WAIT_TIME");
							AppConfig.instance.saveSetting(context, Context.MODE_PRIVATE, "INTERSTITIAL_AD_WAIT_TIME", value+"");
							AdManager.sInstance.interstitialWaitTime = value;
						}
					}
					catch (Exception e) {}
					
					try {
						if(!responseJson.isNull("MIN_INTERSTITIAL_ATTEMPT_COUNT")) {
							int value = responseJson.getInt("MIN_INTERSTITIAL_ATTEMPT_COUNT");
							AppConfig.instance.saveSetting(context, Context.MODE_PRIVATE, "MIN_INTERSTITIAL_ATTEMPT_COUNT", value+"");
							AdManager.sInstance.minInterstitialAttempts = value;
						}
					}
					catch (Exception e) {}
				}

				// Runs whether or not success was 1; a missing update key throws and ends parsing,
				// and the outer catch takes it.
				if(responseJson.getString("update").equals("YES")) {
					String msg = responseJson.getString("message");

					if(!responseJson.isNull("uri")) {
						String newUri = responseJson.getString("uri");

						// Without a uri key the previous uri is kept, and it may be null.
						if(!newUri.equals(uri)) {
							uri = newUri;
						}
					}

					AppConfig.instance.showDialog(context, "Update App", msg, new String[]{"Later", "Update"}, this);
				}
			}
			catch (Exception e) {}
		}
	}

	@Override
	public void onSelected(Object object) {
		updatePending = false;

		// Any other answer, including Later or null, only clears updatePending.
		if(object != null && object.toString().equals("Update")) {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
			}
			catch (Exception e) {
				Toast.makeText(context, "Sorry, something goes wrong.", Toast.LENGTH_LONG).show();
			}
		}
	}

}
