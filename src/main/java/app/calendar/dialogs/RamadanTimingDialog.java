/*
 * Shows a full-screen, non-cancelable table of up to thirty days of times copied from
 * RamadanTimes.table, with today's row highlighted. The constructor copies six columns of each
 * source row into RamadanRow objects and records which day the table reports as today. It then
 * hands the list to RamadanAdapter, which fills recycled rows through a ViewHolder stored in each
 * row's tag. The dialog also shows the saved city, country and calculation settings from AppUtil;
 * tapping either of those lines opens the prayer-time settings through the activity and closes the
 * dialog.
 */
package app.calendar.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.calendar.ads.util.AppUtil;
import app.calendar.prayer.PrayerTimes;
import com.rahasofts.persiancalendar.CalendarActivity;
import com.rahasofts.persiancalendar.R;

import java.util.ArrayList;

public class RamadanTimingDialog extends Dialog {

	public CalendarActivity activity = null;

	public RamadanTimingDialog(CalendarActivity calendarActivity) {
		super(calendarActivity, R.style.full_screen_dialog);
		activity = calendarActivity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_ramadan_time);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The back key still closes the dialog through the onBackPressed override, which dismisses
		// without checking whether the dialog is cancelable.
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		AppUtil.updateActivityState(activity);

		items = new ArrayList<RamadanRow>();
		try {
			RamadanRow ro;
			Object[] row;
			// Days 1 to 30 map to source rows 0 to 29. The day number, not the list position, is
			// stored so that highlighting can compare it against todayIndex.
			for (int i=1; i<31; i++) {
				row = RamadanTimes.table.rows[i-1];
				ro = new RamadanRow();
				ro.day = i;
				// Source columns 0, 1, 2, 3, 5 and 6 fill col1 to col6; source column 4 is not
				// shown.
				ro.col1 = row[0].toString().toUpperCase();
				ro.col2 = row[1].toString().toUpperCase();
				ro.col3 = row[2].toString().toUpperCase();
				ro.col4 = row[3].toString().toUpperCase();
				ro.col5 = row[5].toString().toUpperCase();
				ro.col6 = row[6].toString().toUpperCase();
				items.add(ro);
				// todayIndex holds the 1-based day. For example, if isToday(5) is true, the row
				// with day 5 (list position 4) is highlighted.
				if (RamadanTimes.table.isToday(i)) todayIndex = i;
			}
		} catch (Exception e) {
			// the list ends at the first day that cannot be read
		}

		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ListView l = (ListView) findViewById(R.id.ramadanTimingList);
		l.setDividerHeight(0);
		l.setAdapter(new RamadanAdapter(this));

        // Both names must be non-empty, otherwise both info lines keep their layout text. An
        // out-of-range calculationMethod index throws before either setText runs, so both lines
        // stay unchanged in that case as well.
        if (!AppUtil.country.isEmpty() && !AppUtil.city.isEmpty()) try {
            String location = AppUtil.city + ", " + AppUtil.country, method = "Complete setup for precise prayer time";
            // While setupLevel is zero or below, the method line shows the setup prompt instead of
            // the juristic school and method name.
            if (AppUtil.setupLevel > 0)
                method = "Asr juristic - "+(AppUtil.asrJuristic == PrayerTimes.HANAFI ? "Hanafi" : "Sahfii")+", Calculation method - " + PrayerTimes.METHOD_NAMES[AppUtil.calculationMethod];
            ((TextView) findViewById(R.id.locationInfo)).setText(location);
            ((TextView) findViewById(R.id.methodInfo)).setText(method);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listeners are attached whether or not the texts were set, so both lines respond to
        // taps in every case.
        findViewById(R.id.locationInfo).setOnClickListener(new PrayerSettingsClickListener(this));
        findViewById(R.id.methodInfo).setOnClickListener(new MethodSettingsClickListener(this));

		findViewById(R.id.btnReturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public LayoutInflater inflater = null;
	public ArrayList<RamadanRow> items = null;

	/**
	 * A value of -1 means no day matched, so no row gets the highlight colour.
	 */
	public int todayIndex = -1;
	
	public class RamadanRow {
		public int day;
		public String col1;
		public String col2;
		public String col3;
		public String col4;
		public String col5;
		public String col6;
	}

	public class RamadanAdapter extends ArrayAdapter<RamadanRow> {

		public RamadanAdapter(RamadanTimingDialog dialog) {
			super(dialog.getContext(), R.layout.row_ramadan_schedule, items);
		}

		public class ViewHolder {
			public TextView dayNumber;
			public TextView col1;
			public TextView col2;
			public TextView col3;
			public TextView col4;
			public TextView col5;
			public TextView col6;

			public LinearLayout container;
		}

		/**
		 * Shared across calls; getView reassigns it from the row's tag or from a new inflation
		 * before each use.
		 */
		public ViewHolder holder = null;
	
		@Override
		@SuppressLint("InflateParams")
		public View getView(int pos, View row, ViewGroup parent) {

			// A null row means there is no view to recycle: the code inflates one and caches its
			// seven text views and container in the tag.
			if (row == null) {
				row = inflater.inflate(R.layout.row_ramadan_schedule, null);
				holder = new ViewHolder();
				holder.container = (LinearLayout) row.findViewById(R.id.rowContainer);

				holder.dayNumber = (TextView) row.findViewById(R.id.col0);
				holder.col1 = (TextView) row.findViewById(R.id.col1);
				holder.col2 = (TextView) row.findViewById(R.id.col2);
				holder.col3 = (TextView) row.findViewById(R.id.col3);
				holder.col4 = (TextView) row.findViewById(R.id.col4);
				holder.col5 = (TextView) row.findViewById(R.id.col5);
				holder.col6 = (TextView) row.findViewById(R.id.col6);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}

			if (items.size() > 0) try {
				RamadanRow data = items.get(pos);
				holder.dayNumber.setText(""+data.day);
				holder.col1.setText(data.col1);
				holder.col2.setText(data.col2);
				holder.col3.setText(data.col3);
				holder.col4.setText(data.col4);
				holder.col5.setText(data.col5);
				holder.col6.setText(data.col6);

				// The today highlight takes precedence over the alternating shades. For example,
				// day 2 sits at position 1 and normally gets the first shade, but it gets the
				// highlight when todayIndex is 2.
				if (data.day==todayIndex) holder.container.setBackgroundColor(Color.parseColor("#F0D878"));
				else if (pos % 2 == 1) holder.container.setBackgroundColor(Color.parseColor("#fbfbf8"));
				else holder.container.setBackgroundColor(Color.parseColor("#f7f8e8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return row;
		}

	}

	/**
	 * Refreshes the activity state and then dismisses, since cancelation is disabled.
	 */
	@Override
	public void onBackPressed() {
        AppUtil.updateActivityState(activity);
		dismiss();
	}

}
