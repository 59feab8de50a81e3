// Stand-in for the protobuf runtime's schema type.
package com.google.protobuf;

public interface Schema<T> {
}
