// Stand-in for the protobuf runtime's instance schemas, which the first commit lacks.
package c.c.h;

public final class v0 {
    public static final t0 a = new t0();
    public static final t0 b = new t0();
}
