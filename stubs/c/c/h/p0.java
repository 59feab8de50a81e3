// Stand-in for the protobuf runtime's message interface, which the first commit lacks.
package c.c.h;

public interface p0 {
    /** A builder that starts from this message. */
    Object e();
}
