// Stand-in for one of the protobuf runtime's schema parts, which the first commit lacks.
package com.google.protobuf;

public final class NewInstanceSchema {
}
