package c.c.h;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

public final class z {
    public static final Charset a = Charset.forName("UTF-8");
    public static final byte[] b = new byte[0];

    public static <T> T a(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    public static <T> T b(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    // The results of these calls are not kept.
    static {
        Charset.forName("ISO-8859-1");
        ByteBuffer.wrap(b);

        byte[] empty = b;
        j_2.g(empty, 0, empty.length, false);
    }

    public static int c(boolean value) {
        // These are the same constants as Boolean.hashCode: 1231 for true, 1237 for false.
        return value ? 1231 : 1237;
    }

    // Merges the second message into a builder of the first one and returns the merged message.
    public static Object f(Object o1, Object o2) {
        x.a_2 builder = (x.a_2) ((p0) o1).e();
        p0 other = (p0) o2;
        // Only exact-type merges are allowed, checked against the class of builder.b.
        if (!builder.b.getClass().isInstance(other)) {
            throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
        }
        builder.m();
        builder.o(builder.c_4, (x) other);
        return builder.l();
    }

    public static String h(byte[] in) {
        return new String(in, a);
    }

    public interface c_2<E> extends List<E>, RandomAccess {
        void A();

        boolean E0();

        c_2<E> M(int capacity);
    }

    public interface b_2 {
        boolean a(int value);
    }

    // Hash of the whole array; 1 when the hash comes out as 0.
    public static int d(byte[] data) {
        // Seeding with the length makes {0} and {0,0} differ: 1*31+0 = 31, but 2*31*31 = 1922.
        int h = data.length;
        int i = 0;

        for (int j = i; j < i + data.length; ++j) {
            h = h * 31 + data[j];
        }
        return h == 0 ? 1 : h;
    }

    public static int e(long n) {
        // Folds the high 32 bits onto the low 32 bits, as Long.hashCode does.
        return (int) (n ^ n >>> 32);
    }

    /**
     * Continues a running hash h over bytes[i, i+length); unlike d, there is no length seed and no
     * 0-to-1 mapping.
     */
    public static int g(int h, byte[] bytes, int i, int length) {
        for (int j = i; j < i + length; ++j) {
            h = h * 31 + bytes[j];
        }
        return h;
    }

    public interface a_2 {
        int g();
    }
}
