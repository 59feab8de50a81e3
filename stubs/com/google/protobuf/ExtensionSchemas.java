// Stand-in for the protobuf runtime's extension schemas. Only the
// lite one, LITE_SCHEMA, is here; FULL_SCHEMA, the full runtime's, is not bundled.
package com.google.protobuf;

public final class ExtensionSchemas {
    public static final ExtensionSchema LITE_SCHEMA = new ExtensionSchema();
    public static final ExtensionSchema FULL_SCHEMA = null;
}
