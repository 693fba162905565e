/*
 * Forwards a tap to the owning dialog's activity as a press of the prayer-time settings button,
 * then closes the dialog.
 */
package app.calendar.dialogs;

import android.view.View;

import com.rahasofts.persiancalendar.R;

public class PrayerSettingsClickListener implements View.OnClickListener {

    public final RamadanTimingDialog dialog;

    public PrayerSettingsClickListener(RamadanTimingDialog owner) {
        dialog = owner;
    }

    @Override
    public void onClick(View view) {
        dialog.activity.handleButtonClick(R.id.btnPrayerTimeSettings);
        dialog.dismiss();
    }
}
