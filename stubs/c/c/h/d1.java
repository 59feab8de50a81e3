// Stand-in for the protobuf runtime's schema type, which the first commit lacks.
package c.c.h;

public interface d1<T> {
}
