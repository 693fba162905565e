/*
 * The constructor ignores its builder, which holds nothing.
 */
package d.c.b.a.a;

/** Stand-in for the ad SDK's ad request and its builder. */
public class e {

	public e(a builder) {}

	public static class a {}
}
