// Stand-in for one of the protobuf runtime's schema parts, which the first commit lacks.
package c.c.h;

public final class i1 {
}
