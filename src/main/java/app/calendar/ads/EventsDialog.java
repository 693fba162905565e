/*
 * Shows a dialog with an HTML title and message from the caller; back and outside taps are
 * disabled, so bt1 is the only way to close it.
 */
package app.calendar.ads;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rahasofts.persiancalendar.R;

public class EventsDialog extends Dialog {

	public EventsDialog(Context context, String title, String text) {
		super(context);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_calendar_events);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		
		TextView tvTitle = (TextView) findViewById(R.id.title);
		// Both strings are parsed as HTML, so markup in them is rendered rather than shown.
		tvTitle.setText(Html.fromHtml(title));
		
		TextView message = (TextView) findViewById(R.id.message);
		message.setText(Html.fromHtml(text));

		View bt1 = findViewById(R.id.bt1);
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
