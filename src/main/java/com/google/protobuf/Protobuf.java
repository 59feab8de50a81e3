package com.google.protobuf;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Schema cache keyed by message class; INSTANCE holds a shared instance.
 */
public final class Protobuf {

  public static final Protobuf INSTANCE = new Protobuf();

  /**
   * Get the schema for the given class.
   *
   * <p>If the schema has already been loaded, its cached instance is returned. Otherwise, this
   * registers and returns a newly created instance.
   */
  @SuppressWarnings("unchecked")
  public <T> Schema<T> schemaFor(Class<T> clazz) {
    Internal.checkNotNull(clazz, "messageType");
    // The common path is a plain lookup in the concurrent map, with no lock held.
    Schema<T> schema = (Schema<T>) schemaCache.get(clazz);
    if (schema == null) {
      ManifestSchemaFactory factory = (ManifestSchemaFactory) schemaFactory;
      SchemaUtil.requireGeneratedMessage(clazz);
      MessageInfo info = factory.messageInfoFactory.messageInfoFor(clazz);
      // When info.isMessageSetWireFormat() is true the schema is a MessageSetSchema; otherwise
      // MessageSchema.newSchema builds it, with different arguments for GeneratedMessageLite
      // subclasses and for PROTO2 versus PROTO3.
      if (info.isMessageSetWireFormat()) {
        if (GeneratedMessageLite.class.isAssignableFrom(clazz)) {
          schema = new MessageSetSchema<>(SchemaUtil.UNKNOWN_FIELD_SET_LITE_SCHEMA,
              ExtensionSchemas.LITE_SCHEMA, info.getDefaultInstance());
        } else {
          UnknownFieldSchema unknownFieldSchema = SchemaUtil.PROTO2_UNKNOWN_FIELD_SET_SCHEMA;
          ExtensionSchema extensionSchema = ExtensionSchemas.FULL_SCHEMA;
          // If ExtensionSchemas.FULL_SCHEMA is null, these paths throw instead of building a schema.
          if (extensionSchema == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
          schema = new MessageSetSchema<>(unknownFieldSchema, extensionSchema, info.getDefaultInstance());
        }
      } else {
        if (GeneratedMessageLite.class.isAssignableFrom(clazz)) {
          // Only PROTO2 passes ExtensionSchemas.LITE_SCHEMA; PROTO3 passes null in that slot.
          if (info.getSyntax() == ProtoSyntax.PROTO2) {
            schema = MessageSchema.newSchema(info, NewInstanceSchemas.LITE_SCHEMA, ListFieldSchema.LITE_INSTANCE,
                SchemaUtil.UNKNOWN_FIELD_SET_LITE_SCHEMA, ExtensionSchemas.LITE_SCHEMA, MapFieldSchemas.LITE_SCHEMA);
          } else {
            schema = MessageSchema.newSchema(info, NewInstanceSchemas.LITE_SCHEMA, ListFieldSchema.LITE_INSTANCE,
                SchemaUtil.UNKNOWN_FIELD_SET_LITE_SCHEMA, null, MapFieldSchemas.LITE_SCHEMA);
          }
        } else if (info.getSyntax() == ProtoSyntax.PROTO2) {
          NewInstanceSchema instanceSchema = NewInstanceSchemas.FULL_SCHEMA;
          ListFieldSchema listSchema = ListFieldSchema.FULL_INSTANCE;
          UnknownFieldSchema unknownFieldSchema = SchemaUtil.PROTO2_UNKNOWN_FIELD_SET_SCHEMA;
          ExtensionSchema extensionSchema = ExtensionSchemas.FULL_SCHEMA;
          if (extensionSchema == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
          schema = MessageSchema.newSchema(info, instanceSchema, listSchema, unknownFieldSchema, extensionSchema,
              MapFieldSchemas.FULL_SCHEMA);
        } else {
          schema = MessageSchema.newSchema(info, NewInstanceSchemas.FULL_SCHEMA, ListFieldSchema.FULL_INSTANCE,
              SchemaUtil.PROTO3_UNKNOWN_FIELD_SET_SCHEMA, null, MapFieldSchemas.FULL_SCHEMA);
        }
      }
      Internal.checkNotNull(clazz, "messageType");
      Internal.checkNotNull(schema, "schema");
      // Two threads may build a schema for the same class at once; putIfAbsent keeps the first
      // stored one, so every caller gets the same instance.
      Schema<T> previous = (Schema<T>) schemaCache.putIfAbsent(clazz, schema);
      if (previous != null) {
        schema = previous;
      }
    }
    return schema;
  }

  /**
   * Get the schema for the given message, returning the cached schema instance if it has been
   * loaded, or loads and caches a new one if necessary.
   */
  @SuppressWarnings("unchecked")
  public <T> Schema<T> schemaFor(T message) {
    // Keyed by the runtime class, so a subclass instance gets its own schema; a null message
    // throws NullPointerException.
    return schemaFor((Class<T>) message.getClass());
  }

  public final SchemaFactory schemaFactory;

  /** The schema cache. */
  public final ConcurrentMap<Class<?>, Schema<?>> schemaCache =
      new ConcurrentHashMap<>();

  public Protobuf() {
      this.schemaFactory = new ManifestSchemaFactory();
  }
}
