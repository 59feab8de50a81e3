package c.c.h;

/**
 * Syntax level of a message type; z0 builds a different schema for PROTO2 than for PROTO3.
 */
public enum y0 {
    PROTO2,
    PROTO3;

    y0() {
    }
}
