/*
 * Callback that gets a response code and body text; UpdateChecker implements it.
 */
package app.calendar.ads;

public interface ResponseListener {

	public void onResponse(int response_code, String response);
	
}
