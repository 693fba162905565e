package com.rahasofts.persiancalendar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.calendar.ads.EventsDialog;
import app.calendar.ads.RepeatTouchListener;
import app.calendar.model.CalendarModel;

/**
 * Wires the calendar screen: buttons to handleButtonClick, swipes on the month grid to
 * CalendarSwipe and a tap on a day to its EventsDialog.
 */
public class CalendarActivity$Setup implements View.OnClickListener, AdapterView.OnItemClickListener {

	public final CalendarActivity this$0;

	public CalendarActivity$Setup(CalendarActivity activity) {
		this$0 = activity;
		for (int id : new int[] { R.id.btnSwitch, R.id.btnJump, R.id.btnRamadan, R.id.btnPrayerTimeSettings, R.id.btnNames, R.id.btnHelp }) {
			activity.findViewById(id).setOnClickListener(this);
		}
		// held down, these keep turning months
		activity.findViewById(R.id.btnPrev).setOnTouchListener(new RepeatTouchListener(400, 100, this));
		activity.findViewById(R.id.btnNext).setOnTouchListener(new RepeatTouchListener(400, 100, this));

		activity.grid = (GridView) activity.findViewById(R.id.calendarGrid);
		activity.grid.setOnTouchListener(new CalendarActivity$Setup$CalendarSwipe(this));
		activity.grid.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		this$0.handleButtonClick(v.getId());
	}

	/** The day's date as title, the same day in the other calendar as text. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int day = position - this$0.offset;
		if (day < 0) return;
		CalendarModel model = CalendarModel.instance;
		String date = model.otherCalendar ? model.otherYear + "-" + (model.otherMonth + 1) : model.year + "-" + (model.month + 1);
		new EventsDialog(this$0, this$0.formatDate(date + "-" + (day + 1), model.otherCalendar), this$0.formatDate(this$0.days[day], !model.otherCalendar)).show();
	}
}
