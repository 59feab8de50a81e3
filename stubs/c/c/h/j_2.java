// Stand-in for the protobuf runtime's coded input stream, which the first commit lacks: it holds
// the bytes it was made over.
package c.c.h;

public final class j_2 {
    public final byte[] a;
    public final int b;
    public final int c;

    j_2(byte[] buffer, int offset, int length) {
        a = buffer;
        b = offset;
        c = length;
    }

    public static j_2 g(byte[] buffer, int offset, int length, boolean immutable) {
        return new j_2(buffer, offset, length);
    }
}
