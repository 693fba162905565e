/*
 * Shows the help layout as a full-screen dialog over the calendar activity with the status bar
 * hidden. Outside taps and normal cancelling are off, and only the return button or the back key
 * closes it.
 */
package app.calendar.ads;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.rahasofts.persiancalendar.CalendarActivity;
import com.rahasofts.persiancalendar.R;

public class HelpDialog extends Dialog {

	public HelpDialog(final CalendarActivity activity) {
		super(activity, R.style.full_screen_dialog);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_help);
		// Sets the window to match its parent, so the dialog fills the screen rather than wrapping
		// its content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		View btnReturn = findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		dismiss();
	}

}
