/*
 * Static a posts loadCallback.b with a new ad to the main looper; d shows a plain dialog that
 * calls c when dismissed.
 */
package d.c.b.a.a.x;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import d.c.b.a.a.e;
import d.c.b.a.a.k;

/** Stand-in for the ad SDK's interstitial: loads at once and shows a placeholder dialog. */
public class a {

	public k callback;

	public static void a(Context context, String adUnitId, e request, final b_2 loadCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loadCallback.b(new a());
			}
		});
	}

	public void b(k callback) {
		this.callback = callback;
	}

	public void d(Activity activity) {
		TextView view = new TextView(activity);
		view.setText("Interstitial Ad");
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(160, 60, 40));
		view.setMinHeight(600);
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (callback != null) callback.c();
			}
		});
		dialog.show();
	}
}
