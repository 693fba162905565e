/*
 * Calls the listener at once, on the caller's thread.
 */
package c.v;

import android.content.Context;

/** Stand-in for the ad SDK's entry point: initialization completes at once. */
public class a {

	public static void m(Context context, d.c.b.a.a.v.c_2 listener) {
		listener.a(new d.c.b.a.a.v.b_2());
	}
}
