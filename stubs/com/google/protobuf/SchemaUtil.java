// Stand-in for the protobuf runtime's schema utilities.
package com.google.protobuf;

import java.lang.reflect.Constructor;

public final class SchemaUtil {
    public static final UnknownFieldSchema PROTO2_UNKNOWN_FIELD_SET_SCHEMA = new UnknownFieldSchema();
    public static final UnknownFieldSchema PROTO3_UNKNOWN_FIELD_SET_SCHEMA = new UnknownFieldSchema();
    public static final UnknownFieldSchema UNKNOWN_FIELD_SET_LITE_SCHEMA = new UnknownFieldSchema();

    /** Refuses a class that is not a message. */
    public static void requireGeneratedMessage(Class<?> messageType) {
        if (!MessageLite.class.isAssignableFrom(messageType)) {
            throw new IllegalArgumentException("Message classes must implement MessageLite: " + messageType);
        }
    }

    /** A new instance, through the class's no-argument constructor. */
    static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make " + type, e);
        }
    }
}
