// Stand-in for one of the protobuf runtime's schema parts, which the first commit lacks.
package c.c.h;

public final class f0 {
    public static final f0 a = new f0();
    public static final f0 b = new f0();
}
