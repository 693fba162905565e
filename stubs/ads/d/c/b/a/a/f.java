/*
 * Only keeps the two numbers; h scales them by screen density.
 */
package d.c.b.a.a;

/** Stand-in for the ad SDK's ad size; n is the 320 x 50 dp banner. */
public class f {

	public static final f n = new f(320, 50);

	public final int width, height;

	public f(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
