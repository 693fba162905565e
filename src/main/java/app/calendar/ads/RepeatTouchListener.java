/*
 * Turns a press-and-hold on a view into repeated clicks. ACTION_DOWN clicks once, then after
 * delayMillis the runnable clicks again every intervalMillis. This stops when the finger lifts,
 * the gesture is cancelled or the view is disabled. targetView is the state shared by onTouch and
 * the runnable, and it is null when no press is active.
 */
package app.calendar.ads;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatTouchListener implements View.OnTouchListener {

    public Handler handler = new Handler();
    public int delayMillis;
    public final int intervalMillis;
    public View targetView;
	public final View.OnClickListener clickListener;

	/**
	 * The next run is scheduled before the click listener is called, so the interval counts from
	 * the start of each click. A disabled view ends the cycle and clears the pressed state.
	 */
	public Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (targetView.isEnabled()) {
                handler.postDelayed(repeatRunnable, intervalMillis);
				clickListener.onClick(targetView);
            }
			else {
                handler.removeCallbacks(repeatRunnable);
                targetView.setPressed(false);
                targetView = null;
            }
        }
    };

    public RepeatTouchListener(int delayMillis, int intervalMillis, View.OnClickListener clickListener) {
        // Zero is allowed and repeats on the next handler pass.
        if (delayMillis < 0 || intervalMillis < 0) {
            throw new IllegalArgumentException("negative interval");
        }

        this.delayMillis = delayMillis;
        this.intervalMillis = intervalMillis;
		this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Removing first drops a run left from an earlier press so two cycles don't
                // overlap. Example: delay 400 and interval 100 click at 0, 400, 500, 600 ms and so
                // on.
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, delayMillis);
                targetView = v;
                targetView.setPressed(true);
				clickListener.onClick(targetView);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeatRunnable);
                // the repeat runnable clears the view once it gets disabled
                if (targetView != null) {
                    targetView.setPressed(false);
                }
                targetView = null;
                return true;
        }

        return false;
    }

}
