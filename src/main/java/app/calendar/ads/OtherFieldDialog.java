/*
 * Asks for a new item name, plus a category when type is "category", and reports the result to the
 * listener as a String array. The first element is "ok" or "cancelled", followed by type and id as
 * text, then the trimmed field values. Back and outside taps can't close it.
 */
package app.calendar.ads;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rahasofts.persiancalendar.R;

public class OtherFieldDialog extends Dialog {

	public OtherFieldDialog(final Context context, final String title, final OptionSelectListener listener, final String type, final int id) {
		super(context);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_other_field);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		
		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(Html.fromHtml(title));
		
		TextView textViewCategory = (TextView) findViewById(R.id.textViewCategory);
		TextView textViewItemName = (TextView) findViewById(R.id.textViewItemName);
		final EditText editTextCategory = (EditText) findViewById(R.id.editTextCategory);
		final EditText editTextItemName = (EditText) findViewById(R.id.editTextItemName);

		// For any other type the category label and field are removed from the item label's
		// parent, which has to be a LinearLayout.
		if(!type.equals("category")) {
			((LinearLayout)textViewItemName.getParent()).removeView(textViewCategory);
			((LinearLayout)textViewItemName.getParent()).removeView(editTextCategory);
		}

		// The "payby" type only relabels the item field.
		if(type.equals("payby")) {
			textViewItemName.setText("Pay By");
			editTextItemName.setHint("Enter new payment type");
		}

		findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!type.equals("category")) {
					// Values are trimmed before the check, so input of only spaces counts as empty
					// and shows the toast.
					if(editTextItemName.getText().toString().trim().length() != 0) {
						// Unlike Cancel, OK doesn't call dismiss(). Example: type "payby", id 7
						// and "Cash" sends {"ok", "payby", "7", "Cash"}.
						listener.onSelected(new String[]{"ok", type, id+"", editTextItemName.getText().toString().trim()});
						return;
					}
				}
				else {
					if(editTextCategory.getText().toString().trim().length() != 0 && editTextItemName.getText().toString().trim().length() != 0) {
						listener.onSelected(new String[]{"ok", type, id+"", editTextCategory.getText().toString().trim(), editTextItemName.getText().toString().trim()});
						return;
					}
				}

				Toast.makeText(context, "Field can not be empty.", Toast.LENGTH_LONG).show();
			}
		});

		findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// Dismissed before the listener runs. Example: id 7 sends {"cancelled", type,
				// "7"}.
				listener.onSelected(new String[]{"cancelled", type, id+""});
			}
		});
	}

}
