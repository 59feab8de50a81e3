// Stand-in for one of the protobuf runtime's schema parts.
package com.google.protobuf;

public final class ListFieldSchema {
    public static final ListFieldSchema FULL_INSTANCE = new ListFieldSchema();
    public static final ListFieldSchema LITE_INSTANCE = new ListFieldSchema();
}
