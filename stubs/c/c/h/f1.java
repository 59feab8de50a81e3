// Stand-in for the protobuf runtime's schema utilities, which the first commit lacks.
package c.c.h;

import java.lang.reflect.Constructor;

public final class f1 {
    public static final i1 b = new i1();
    public static final i1 c_4 = new i1();
    public static final i1 d = new i1();

    /** Refuses a class that is not a message. */
    public static void E(Class<?> messageType) {
        if (!p0.class.isAssignableFrom(messageType)) {
            throw new IllegalArgumentException("Message classes must implement p0: " + messageType);
        }
    }

    /** A new instance, through the class's no-argument constructor. */
    static <T> T a(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make " + type, e);
        }
    }
}
