/*
 * A modal dialog that edits the prayer settings held in AppUtil. It fills four text fields and two
 * spinners from AppUtil. On OK it rejects any blank text field, writes every value to AppConfig's
 * settings and reloads AppUtil through updateActivityState. fields, keys and saved line up by
 * index, so the three arrays must keep the same order.
 */
package app.calendar.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.calendar.ads.AppConfig;
import app.calendar.ads.util.AppUtil;
import app.calendar.prayer.PrayerTimes;
import com.rahasofts.persiancalendar.CalendarActivity;
import com.rahasofts.persiancalendar.R;

/**
 * City, country, coordinates, calculation method and Asr juristic. OK saves them all, then the
 * Ramadan table is computed anew.
 */
public class PrayerSettingsDialog extends Dialog {

	public PrayerSettingsDialog(final CalendarActivity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_prayer_settings);
		// Neither a touch outside nor Back closes it, so it ends only through OK with valid input
		// or through Cancel.
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		final int[] fields = { R.id.editTextCity, R.id.editTextCountry, R.id.editTextLatitude, R.id.editTextLongitude };
		final String[] keys = { "CITY", "COUNTRY", "LATITUDE", "LONGITUDE" };
		// The doubles become text by concatenation, so 21.42 shows as "21.42".
		String[] saved = { AppUtil.city, AppUtil.country, AppUtil.latitude + "", AppUtil.longitude + "" };
		for (int i = 0; i < 4; i++) ((EditText) findViewById(fields[i])).setText(saved[i]);

		final Spinner method = (Spinner) findViewById(R.id.spinnerMethod);
		// The list is METHOD_NAMES in order, so a spinner position is the method index that
		// PrayerTimes.getTimes takes.
		method.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, PrayerTimes.METHOD_NAMES));
		method.setSelection(AppUtil.calculationMethod);
		final Spinner asr = (Spinner) findViewById(R.id.spinnerAsr);
		// The saved position is restored as it is; PrayerTimes treats position 1 as Hanafi and any
		// other value as Shafi.
		asr.setSelection(AppUtil.asrJuristic);

		findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] values = new String[4];
				for (int i = 0; i < 4; i++) {
					// Trimming first makes a field of only spaces count as empty. The first blank
					// field shows a toast and returns before anything is saved, and the dialog
					// stays open.
					values[i] = ((EditText) findViewById(fields[i])).getText().toString().trim();
					if (values[i].length() == 0) {
						Toast.makeText(activity, "Field can not be empty.", Toast.LENGTH_LONG).show();
						return;
					}
				}
				AppConfig config = AppConfig.instance;
				// Text is saved as typed; latitude and longitude are first parsed as numbers in
				// updateActivityState.
				for (int i = 0; i < 4; i++) config.saveSetting(activity, Context.MODE_PRIVATE, keys[i], values[i]);
				config.saveSetting(activity, Context.MODE_PRIVATE, "CALCULATION_METHOD", method.getSelectedItemPosition() + "");
				config.saveSetting(activity, Context.MODE_PRIVATE, "ASR_JURISTIC", asr.getSelectedItemPosition() + "");
				// Marks that the settings have been saved at least once.
				config.saveSetting(activity, Context.MODE_PRIVATE, "SETUP_LEVEL", "1");
				AppUtil.updateActivityState(activity);
				dismiss();
			}
		});
		findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel writes nothing, so AppUtil keeps its earlier values.
				dismiss();
			}
		});
	}

}
