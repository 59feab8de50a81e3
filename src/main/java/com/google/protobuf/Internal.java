package com.google.protobuf;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

public final class Internal {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    // The results of these calls are not kept.
    static {
        Charset.forName("ISO-8859-1");
        ByteBuffer.wrap(EMPTY_BYTE_ARRAY);

        CodedInputStream.newInstance(EMPTY_BYTE_ARRAY, 0, EMPTY_BYTE_ARRAY.length, false);
    }

    public static int hashBoolean(boolean value) {
        // These are the same constants as Boolean.hashCode: 1231 for true, 1237 for false.
        return value ? 1231 : 1237;
    }

    // Merges the second message into a builder of the first one and returns the merged message.
    public static Object mergeMessage(Object o1, Object o2) {
        GeneratedMessageLite.Builder builder = (GeneratedMessageLite.Builder) ((MessageLite) o1).toBuilder();
        MessageLite other = (MessageLite) o2;
        // Only exact-type merges are allowed, checked against the class of builder.defaultInstance.
        if (!builder.defaultInstance.getClass().isInstance(other)) {
            throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
        }
        builder.copyOnWrite();
        builder.mergeFromInstance(builder.instance, (GeneratedMessageLite) other);
        return builder.buildPartial();
    }

    public static String toStringUtf8(byte[] in) {
        return new String(in, UTF_8);
    }

    public interface ProtobufList<E> extends List<E>, RandomAccess {
        void makeImmutable();

        boolean isModifiable();

        ProtobufList<E> mutableCopyWithCapacity(int capacity);
    }

    public interface EnumVerifier {
        boolean isInRange(int value);
    }

    // Hash of the whole array; 1 when the hash comes out as 0.
    public static int hashCode(byte[] data) {
        // Seeding with the length makes {0} and {0,0} differ: 1*31+0 = 31, but 2*31*31 = 1922.
        int h = data.length;
        int i = 0;

        for (int j = i; j < i + data.length; ++j) {
            h = h * 31 + data[j];
        }
        return h == 0 ? 1 : h;
    }

    public static int hashLong(long n) {
        // Folds the high 32 bits onto the low 32 bits, as Long.hashCode does.
        return (int) (n ^ n >>> 32);
    }

    /**
     * Continues a running hash h over bytes[i, i+length); unlike hashCode, there is no length seed and no
     * 0-to-1 mapping.
     */
    public static int partialHash(int h, byte[] bytes, int i, int length) {
        for (int j = i; j < i + length; ++j) {
            h = h * 31 + bytes[j];
        }
        return h;
    }

    public interface EnumLite {
        int getNumber();
    }
}
