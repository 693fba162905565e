/*
 * A runner rather than an assertion test. It builds CalendarActivity with Robolectric and waits up
 * to about three seconds for a dialog. It then prints the month title, the grid in seven columns,
 * whether the banner is shown and any open dialog's title and message. Finally it takes the
 * activity through pause, stop and destroy.
 */
package com.rahasofts.persiancalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app the way the README says: takes CalendarActivity through its lifecycle and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void run() throws Exception {
		ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class).setup();
		CalendarActivity activity = controller.get();
		// Up to 30 rounds of a 100 ms sleep and a main looper idle give work posted from other
		// threads, such as sendEvent's reply, time to run. The loop ends early once any dialog
		// exists.
		for (int i = 0; i < 30 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== " + ((TextView) activity.findViewById(R.id.monthTitle)).getText());
		GridView grid = activity.grid;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			String cell = grid.getAdapter().getItem(i).toString().replace("\n", " / ");
			// Each cell is padded to 22 characters, and every seventh cell (i % 7 == 6) ends a
			// week row, matching the Sunday-first grid.
			System.out.print(String.format("%-22s", cell) + (i % 7 == 6 ? "\n" : ""));
		}
		System.out.println("\nbanner shown: " + activity.findViewById(R.id.adViewContainer).isShown());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.title)).getText() + ": " + ((TextView) dialog.findViewById(R.id.message)).getText());
		}
		controller.pause().stop().destroy();
	}
}
