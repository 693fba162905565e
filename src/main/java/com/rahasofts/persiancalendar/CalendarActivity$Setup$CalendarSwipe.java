package com.rahasofts.persiancalendar;

import android.view.MotionEvent;
import android.view.View;

import app.calendar.ads.SwipeTouchListener;

/**
 * The month grid's swipes. Every touch goes on to the grid too, so a tap still picks a day.
 */
public class CalendarActivity$Setup$CalendarSwipe extends SwipeTouchListener {

	public final CalendarActivity$Setup this$1;

	public CalendarActivity$Setup$CalendarSwipe(CalendarActivity$Setup setup) {
		super(setup.this$0);
		this$1 = setup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		super.onTouch(v, event);
		return false;
	}
}
