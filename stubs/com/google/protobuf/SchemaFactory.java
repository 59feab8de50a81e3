// Stand-in for the protobuf runtime's schema factory type.
package com.google.protobuf;

public interface SchemaFactory {
}
