// Stand-in for the protobuf runtime's schema factory type, which the first commit lacks.
package com.google.protobuf;

public interface SchemaFactory {
}
