package com.google.protobuf;

/**
 * Syntax level of a message type; Protobuf builds a different schema for PROTO2 than for PROTO3.
 */
public enum ProtoSyntax {
    PROTO2,
    PROTO3;

    ProtoSyntax() {
    }
}
