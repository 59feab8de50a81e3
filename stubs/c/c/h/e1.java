// Stand-in for the protobuf runtime's schema factory type, which the first commit lacks.
package c.c.h;

public interface e1 {
}
