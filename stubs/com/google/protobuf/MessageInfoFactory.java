// Stand-in for the protobuf runtime's message info factory.
package com.google.protobuf;

public interface MessageInfoFactory {
    MessageInfo messageInfoFor(Class<?> messageType);
}
