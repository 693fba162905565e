package d.c.b.a.a;

/** Stand-in for the ad SDK's load error. */
public class l extends a {
}
