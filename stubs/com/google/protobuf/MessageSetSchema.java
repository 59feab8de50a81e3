// Stand-in for the protobuf runtime's message-set schema: it holds
// what it was built from.
package com.google.protobuf;

public final class MessageSetSchema<T> implements Schema<T> {
    public final UnknownFieldSchema unknownFieldSchema;
    public final ExtensionSchema extensionSchema;
    public final Object defaultInstance;

    public MessageSetSchema(UnknownFieldSchema unknownFields, ExtensionSchema extensions, Object defaultInstance) {
        unknownFieldSchema = unknownFields;
        extensionSchema = extensions;
        this.defaultInstance = defaultInstance;
    }
}
