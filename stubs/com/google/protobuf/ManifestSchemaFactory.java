// Stand-in for the protobuf runtime's schema factory: a message
// class describes itself, so its message info is a fresh instance of it.
package com.google.protobuf;

public final class ManifestSchemaFactory implements SchemaFactory {
    public final MessageInfoFactory messageInfoFactory =
            messageType -> (MessageInfo) SchemaUtil.newInstance(messageType);
}
