// Stand-in for one of the protobuf runtime's schema parts, which the first commit lacks.
package c.c.h;

public final class m0 {
    public static final m0 a = new m0();
    public static final m0 b = new m0();
}
