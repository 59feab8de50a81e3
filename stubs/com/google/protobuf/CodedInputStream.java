// Stand-in for the protobuf runtime's coded input stream: it holds
// the bytes it was made over.
package com.google.protobuf;

public final class CodedInputStream {
    public final byte[] buffer;
    public final int offset;
    public final int length;

    CodedInputStream(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.offset = offset;
        this.length = length;
    }

    public static CodedInputStream newInstance(byte[] buffer, int offset, int length, boolean immutable) {
        return new CodedInputStream(buffer, offset, length);
    }
}
