package d.c.b.a.a.v;

/** Stand-in for the ad SDK's initialization status. */
public class b_2 {
}
