/*
 * Shows a full-screen, non-cancelable list of names read from the "allah.txt" asset, with one
 * entry per line and fields separated by '#'. The constructor parses the asset into NameItem
 * objects and hands that list to NameAdapter. The adapter fills recycled rows through a ViewHolder
 * kept in each row's tag and alternates two background shades by position. The return button
 * dismisses the dialog; the back key calls AppUtil.updateActivityState first and then dismisses.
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
import com.rahasofts.persiancalendar.CalendarActivity;
import com.rahasofts.persiancalendar.R;

import java.util.ArrayList;

public class NameOfAllahDialog extends Dialog {

	/**
	 * The owning activity, passed to AppUtil.updateActivityState when the dialog opens and when
	 * the back key is pressed.
	 */
	public CalendarActivity activity = null;

	public NameOfAllahDialog(CalendarActivity calendarActivity) {
		super(calendarActivity, R.style.full_screen_dialog);
		activity = calendarActivity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_nameof_allah);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Outside touches do nothing. The back key still closes the dialog because onBackPressed
		// is overridden to dismiss without checking whether the dialog is cancelable.
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		AppUtil.updateActivityState(activity);

		items = new ArrayList<NameItem>();
		// The try wraps the whole loop. A line with fewer than five '#' fields, such as an empty
		// line in the middle, throws out of the loop; names parsed before it stay in the list and
		// all later lines are dropped.
		try {
			// each line: english#serial#arabic#meaning#description
			String[] data = AppUtil.readAssetText("allah.txt", activity).split("\n");
			String[] p;
			NameItem ni;
			for (String st : data) {
				p = st.split("#");
				ni = new NameItem();
				ni.serial = p[1];
				ni.arabic = p[2];
				ni.english = p[0];
				ni.meaning = p[3];
				ni.description = p[4];
				items.add(ni);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This must be set before the list first draws rows, because getView inflates with it.
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ListView l = (ListView) findViewById(R.id.ramadanTimingList);
		l.setDividerHeight(0);
		// The adapter is built on the same items list, so it shows whatever the parse managed to
		// add; an empty list gives an empty ListView.
		l.setAdapter(new NameAdapter(this));

		findViewById(R.id.btnReturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * These null initializers run before the constructor body, so the values assigned in the
	 * constructor are kept.
	 */
	public LayoutInflater inflater = null;
	public ArrayList<NameItem> items = null;
	
	public class NameItem {
		public String serial;
		public String arabic;
		public String english;
		public String meaning;
		public String description;
	}

	public class NameAdapter extends ArrayAdapter<NameItem> {

		public NameAdapter(NameOfAllahDialog dialog) {
			super(dialog.getContext(), R.layout.row_ramadan_schedule, items);
		}

		public class ViewHolder {
			public TextView serialNo;
			public TextView nameArabic;
			public TextView nameEnglish;
			public TextView meaning;
			public TextView description;

			public LinearLayout container;
		}

		/**
		 * Shared across calls; getView reassigns it, from the row's tag or from a new inflation,
		 * before each use.
		 */
		public ViewHolder holder = null;
	
		@Override
		@SuppressLint("InflateParams")
		public View getView(int pos, View row, ViewGroup parent) {

			// A null row means there is no view to recycle. The code inflates one and caches its
			// child views in the tag, so recycled rows skip the findViewById lookups.
			if (row == null) {
				row = inflater.inflate(R.layout.row_nameof_allah, null);
				holder = new ViewHolder();
				holder.container = (LinearLayout) row.findViewById(R.id.rowContainer);

				holder.serialNo = (TextView) row.findViewById(R.id.serialNo);
				holder.nameArabic = (TextView) row.findViewById(R.id.nameArabic);
				holder.nameEnglish = (TextView) row.findViewById(R.id.nameEnglish);
				holder.meaning = (TextView) row.findViewById(R.id.meaning);
				holder.description = (TextView) row.findViewById(R.id.description);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}

			if (items.size() > 0) try {
				NameItem data = items.get(pos);
				holder.serialNo.setText(data.serial);
				holder.nameArabic.setText(data.arabic);
				holder.nameEnglish.setText(data.english);
				holder.meaning.setText(data.meaning);
				holder.description.setText(data.description);

				// The background is set on every call because a recycled row keeps its last
				// colour. Positions 0, 2 and 4 get the second shade; positions 1, 3 and 5 get the
				// first.
				if (pos % 2 == 1) holder.container.setBackgroundColor(Color.parseColor("#fbfbf8"));
				else holder.container.setBackgroundColor(Color.parseColor("#f7f8e8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return row;
		}

	}

	/**
	 * Runs on the back key even though the dialog is not cancelable. It refreshes the activity
	 * state before closing.
	 */
	@Override
	public void onBackPressed() {
        AppUtil.updateActivityState(activity);
		dismiss();
	}

}
