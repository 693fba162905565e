/*
 * Shows a dialog that can't be cancelled, with an HTML title and message and up to three buttons
 * labelled from choices. A tap passes the button's text, with suffix appended when one is given,
 * to the listener and then closes the dialog.
 */
package app.calendar.ads;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rahasofts.persiancalendar.R;

public class ChoiceDialog extends Dialog {

	public ChoiceDialog(final Context context, String title, final OptionSelectListener listener, String[] choices, String text, final String suffix) {
		super(context);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		
		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(Html.fromHtml(title));
		
		LinearLayout btnPanel = (LinearLayout) findViewById(R.id.btnPanel);
		TextView tvMessage = (TextView) findViewById(R.id.message);
		tvMessage.setText(Html.fromHtml(text));

		TextView bt1 = (TextView) findViewById(R.id.bt1);
		TextView bt2 = (TextView) findViewById(R.id.bt2);
		TextView bt3 = (TextView) findViewById(R.id.bt3);
		TextView[] bts = {bt1, bt2, bt3};

		// Buttons past choices.length are removed from the panel, and choices after the third are
		// ignored. Example: two choices leave bt1 and bt2.
		for(int i=0 ; i<3 ; ++i) {
			if(i < choices.length) {
				bts[i].setText(choices[i]);
				bts[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(listener != null) {
							if(suffix == null) {
								listener.onSelected(((TextView)v).getText());
							}
							else {
								// Concatenation turns the text into a String, so here the listener
								// gets a String; with a null suffix it gets the TextView's
								// CharSequence.
								listener.onSelected(((TextView)v).getText()+suffix);
							}
						}

						dismiss();
					}
				});
			}
			else {
				btnPanel.removeView(bts[i]);
			}
		}
	}
	
}
