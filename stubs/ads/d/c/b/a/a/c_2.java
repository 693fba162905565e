/*
 * All three callbacks do nothing unless overridden.
 */
package d.c.b.a.a;

/** Stand-in for the ad SDK's banner listener: b clicked, c failed to load, f loaded. */
public abstract class c_2 {

	public void b() {}

	public void c(l error) {}

	public void f() {}
}
