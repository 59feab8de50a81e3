// Stand-in for the protobuf runtime's message-set schema, which the first commit lacks: it holds
// what it was built from.
package c.c.h;

public final class s0<T> implements d1<T> {
    public final i1 a;
    public final q b;
    public final Object c;

    public s0(i1 unknownFields, q extensions, Object defaultInstance) {
        a = unknownFields;
        b = extensions;
        c = defaultInstance;
    }
}
