/*
 * All three callbacks do nothing unless overridden.
 */
package d.c.b.a.a;

/** Stand-in for the ad SDK's full-screen content callback: a clicked, b failed to show, c dismissed. */
public abstract class k {

	public void a() {}

	public void b(a error) {}

	public void c() {}
}
