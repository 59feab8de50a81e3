// Stand-in for the protobuf runtime's extension schemas, which the first commit lacks. Only the
// lite one, a, is here; b, the full runtime's, is not bundled.
package c.c.h;

public final class s {
    public static final q a = new q();
    public static final q b = null;
}
