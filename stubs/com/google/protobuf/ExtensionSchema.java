// Stand-in for one of the protobuf runtime's schema parts.
package com.google.protobuf;

public final class ExtensionSchema {
}
