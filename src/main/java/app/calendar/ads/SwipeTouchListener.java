/*
 * Passes each touch on the view to a GestureDetector and turns flings into calendar navigation. A
 * mostly horizontal fling moves one month and a mostly vertical one moves one year on
 * CalendarModel.instance. The activity then redraws with the returned month days. The activity is
 * reached by casting this listener to CalendarActivity.Setup.CalendarSwipe, and onFling catches
 * and prints any exception from that cast.
 */
package app.calendar.ads;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.calendar.model.CalendarModel;

import com.rahasofts.persiancalendar.CalendarActivity;

public class SwipeTouchListener implements View.OnTouchListener {

	public final GestureDetector gestureDetector;

	public SwipeTouchListener(Context ctx) {
		this.gestureDetector = new GestureDetector(ctx, new SwipeGestureListener());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

		private static final int SWIPE_THRESHOLD = 100;
		private static final int SWIPE_VELOCITY_THRESHOLD = 100;

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true claims the gesture; without it the detector would not follow the move
			// and onFling would not be called.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				float diffY = e2.getY() - e1.getY();
				float diffX = e2.getX() - e1.getX();
				
				// The larger axis wins, so a fling counts as either horizontal or vertical; a tie
				// counts as vertical.
				if(Math.abs(diffX) > Math.abs(diffY)) {
					// Both the distance in pixels and the speed in pixels per second must be over
					// 100. Example: a 150 px fling at 80 px/s is too slow and returns false.
					if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
						// A right swipe goes back a month and a left swipe goes forward.
						if (diffX > 0) onSwipeRight();
						else onSwipeLeft();
						return true;
					}
				}
				else {
					if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
						// A downward fling (positive diffY) goes back a year and an upward one
						// goes forward.
						if (diffY > 0) {
							CalendarActivity activity = ((CalendarActivity.Setup.CalendarSwipe) SwipeTouchListener.this).setup.activity;
							final CalendarModel model = CalendarModel.instance;

							// The pre-decrement changes the field before setYear gets the new
							// value, so year 1400 becomes 1399 in both. otherCalendar picks which
							// year field moves.
							if(!model.otherCalendar) model.setYear(--model.year);
							else model.setYear(--model.otherYear);
							activity.displayCalendar(model.getMonthDays());
						}
						else {
							CalendarActivity activity = ((CalendarActivity.Setup.CalendarSwipe) SwipeTouchListener.this).setup.activity;
							final CalendarModel model = CalendarModel.instance;

							if(!model.otherCalendar) model.setYear(++model.year);
							else model.setYear(++model.otherYear);
							activity.displayCalendar(model.getMonthDays());
						}

						return true;
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			return false;
		}

		private void onSwipeRight() {
			// this listener is only used as the subclass created inside CalendarActivity
			CalendarActivity activity = ((CalendarActivity.Setup.CalendarSwipe) SwipeTouchListener.this).setup.activity;
			activity.displayCalendar(CalendarModel.instance.previousMonth());
		}

		private void onSwipeLeft() {
			CalendarActivity activity = ((CalendarActivity.Setup.CalendarSwipe) SwipeTouchListener.this).setup.activity;
			activity.displayCalendar(CalendarModel.instance.nextMonth());
		}
	}

}
