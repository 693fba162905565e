/*
 * Asks for a year in a small non-cancelable dialog and, on OK, passes it to an
 * OptionSelectListener as {"JumpYear", year}. The persian flag changes only the label above the
 * input. The OK handler trims the text and runs validate. It then either shows the returned
 * message as a long toast, keeping the dialog open, or dismisses the dialog and notifies the
 * listener.
 */
package app.calendar.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.calendar.ads.OptionSelectListener;
import com.rahasofts.persiancalendar.R;

public class YearJumpDialog extends Dialog {

	public EditText yearInput;

	public YearJumpDialog(final Context context, final OptionSelectListener listener, boolean persian) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_year_jump);
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		final String msgYearTitle = persian ? "Persian year" : "Gregorian year", msgYearValidator = "Please enter a valid year";
		((TextView) findViewById(R.id.title)).setText(Html.fromHtml("Jump to a year"));
		((TextView) findViewById(R.id.textViewYearTitle)).setText(msgYearTitle);
		((TextView) findViewById(R.id.textViewYearRestriction)).setText(msgYearValidator);
		yearInput = (EditText) findViewById(R.id.editTextYear);

		findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String year = yearInput.getText().toString().trim();
				// validate returns an empty string for an accepted year, and the length check
				// below relies on that.
				String msg = validate(year);
				if (msg.length() > 0) {
					Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
				} else {
					// The dialog is dismissed before the listener runs, and the year is passed on
					// as the trimmed string.
					dismiss();
					listener.onSelected(new String[] {"JumpYear", year});
				}
			}
		});
		findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Rejects an empty field and negative numbers; zero and every positive int pass. For example,
	 * "0" returns an empty string, while "-5" returns the limit message.
	 */
	private String validate(String year) {
		String msg = "";
		int y = 1;
		if (year.length() == 0) {
			msg = "Field can not be empty.";
		} else {
			y = Integer.parseInt(year);
			if (y < 0) {
				msg = "Please enter a year within the given limit.";
			}
		}
		return msg;
	}

}
