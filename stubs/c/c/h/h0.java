// Stand-in for the protobuf runtime's schema factory, which the first commit lacks: a message
// class describes itself, so its message info is a fresh instance of it.
package c.c.h;

public final class h0 implements e1 {
    public interface a_2 {
        n0 a(Class<?> messageType);
    }

    public final a_2 a = messageType -> (n0) f1.a(messageType);
}
