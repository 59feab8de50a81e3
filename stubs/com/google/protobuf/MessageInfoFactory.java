// Stand-in for the protobuf runtime's message info factory, which the first commit lacks.
package com.google.protobuf;

public interface MessageInfoFactory {
    MessageInfo messageInfoFor(Class<?> messageType);
}
