// Stand-in for the protobuf runtime's message schema, which the first commit lacks: it holds
// what it was built from.
package c.c.h;

public final class r0<T> implements d1<T> {
    public final n0 a;
    public final t0 b;
    public final f0 c;
    public final i1 d;
    public final q e;
    public final m0 f;

    r0(n0 info, t0 instances, f0 lists, i1 unknownFields, q extensions, m0 maps) {
        a = info;
        b = instances;
        c = lists;
        d = unknownFields;
        e = extensions;
        f = maps;
    }

    public static <T> r0<T> B(n0 info, t0 instances, f0 lists, i1 unknownFields, q extensions, m0 maps) {
        return new r0<>(info, instances, lists, unknownFields, extensions, maps);
    }
}
