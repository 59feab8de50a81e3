// Stand-in for the protobuf runtime's message schema: it holds
// what it was built from.
package com.google.protobuf;

public final class MessageSchema<T> implements Schema<T> {
    public final MessageInfo info;
    public final NewInstanceSchema newInstanceSchema;
    public final ListFieldSchema listFieldSchema;
    public final UnknownFieldSchema unknownFieldSchema;
    public final ExtensionSchema extensionSchema;
    public final MapFieldSchemas mapFieldSchema;

    MessageSchema(MessageInfo info, NewInstanceSchema instances, ListFieldSchema lists, UnknownFieldSchema unknownFields,
            ExtensionSchema extensions, MapFieldSchemas maps) {
        this.info = info;
        newInstanceSchema = instances;
        listFieldSchema = lists;
        unknownFieldSchema = unknownFields;
        extensionSchema = extensions;
        mapFieldSchema = maps;
    }

    /**
     * Only stores its arguments in this stub, unlike protobuf, whose newSchema also takes the
     * message class and builds field-parsing tables from the message info.
     */
    public static <T> MessageSchema<T> newSchema(MessageInfo info, NewInstanceSchema instances, ListFieldSchema lists,
            UnknownFieldSchema unknownFields, ExtensionSchema extensions, MapFieldSchemas maps) {
        return new MessageSchema<>(info, instances, lists, unknownFields, extensions, maps);
    }
}
