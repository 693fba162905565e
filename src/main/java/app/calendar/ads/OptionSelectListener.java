/*
 * Callback for a user's choice; what extra holds depends on the dialog that calls it.
 */
package app.calendar.ads;

public interface OptionSelectListener {

	void onSelected(Object extra);
	
}
