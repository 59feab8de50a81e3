// Stand-in for one of the protobuf runtime's schema parts.
package com.google.protobuf;

public final class MapFieldSchemas {
    public static final MapFieldSchemas FULL_SCHEMA = new MapFieldSchemas();
    public static final MapFieldSchemas LITE_SCHEMA = new MapFieldSchemas();
}
