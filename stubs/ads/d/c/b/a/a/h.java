/*
 * A text placeholder: clicks call b, and a() posts f to the main looper rather than calling it
 * directly.
 */
package d.c.b.a.a;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** Stand-in for the ad SDK's banner view: a placeholder that loads at once and reports a click. */
public class h extends TextView {

	public String adUnitId;
	public c_2 listener;

	public h(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(40, 90, 160));
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.b();
			}
		});
	}

	public void setAdSize(f size) {
		float density = getResources().getDisplayMetrics().density;
		setMinWidth((int) (size.width * density));
		setMinHeight((int) (size.height * density));
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdListener(c_2 listener) {
		this.listener = listener;
	}

	/** loads: the listener hears it from the main thread's queue */
	public void a(e request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.f();
			}
		});
	}
}
