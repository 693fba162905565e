/*
 * Both callbacks do nothing unless overridden.
 */
package d.c.b.a.a.x;

import d.c.b.a.a.l;

/** Stand-in for the ad SDK's interstitial load callback: a failed, b loaded with the ad. */
public abstract class b_2 {

	public void a(l error) {}

	public void b(Object ad) {}
}
