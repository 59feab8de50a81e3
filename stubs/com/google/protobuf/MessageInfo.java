// Stand-in for the protobuf runtime's message info.
package com.google.protobuf;

public interface MessageInfo {
    /** Whether the message uses the message-set wire format. */
    boolean isMessageSetWireFormat();

    ProtoSyntax getSyntax();

    /** The default instance. */
    Object getDefaultInstance();
}
