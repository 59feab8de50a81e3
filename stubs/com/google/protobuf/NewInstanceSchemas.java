// Stand-in for the protobuf runtime's instance schemas.
package com.google.protobuf;

public final class NewInstanceSchemas {
    public static final NewInstanceSchema FULL_SCHEMA = new NewInstanceSchema();
    public static final NewInstanceSchema LITE_SCHEMA = new NewInstanceSchema();
}
