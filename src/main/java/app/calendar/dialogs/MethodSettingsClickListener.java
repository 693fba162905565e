/*
 * Forwards a tap to the owning dialog's activity as a press of the prayer-time settings button,
 * then dismisses that dialog.
 */
package app.calendar.dialogs;

import android.view.View;

import com.rahasofts.persiancalendar.R;

public class MethodSettingsClickListener implements View.OnClickListener {

    public final RamadanTimingDialog dialog;

    public MethodSettingsClickListener(RamadanTimingDialog owner) {
        dialog = owner;
    }

    @Override
    public void onClick(View v) {
        dialog.activity.handleButtonClick(R.id.btnPrayerTimeSettings);
        dialog.dismiss();
    }
}
