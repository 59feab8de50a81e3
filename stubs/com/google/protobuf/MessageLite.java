// Stand-in for the protobuf runtime's message interface.
package com.google.protobuf;

public interface MessageLite {
    /** A builder that starts from this message. */
    Object toBuilder();
}
