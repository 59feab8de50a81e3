// Stand-in for the protobuf runtime's schema type, which the first commit lacks.
package com.google.protobuf;

public interface Schema<T> {
}
