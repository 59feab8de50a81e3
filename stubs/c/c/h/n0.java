// Stand-in for the protobuf runtime's message info, which the first commit lacks.
package c.c.h;

public interface n0 {
    /** Whether the message uses the message-set wire format. */
    boolean a();

    y0 b();

    /** The default instance. */
    Object c();
}
