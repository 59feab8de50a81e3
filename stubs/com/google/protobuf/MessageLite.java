// Stand-in for the protobuf runtime's message interface, which the first commit lacks.
package com.google.protobuf;

public interface MessageLite {
    /** A builder that starts from this message. */
    Object toBuilder();
}
