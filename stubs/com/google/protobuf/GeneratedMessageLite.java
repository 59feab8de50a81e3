// Stand-in for the protobuf runtime's generated-message base: a
// message holds its set fields in a map, by field number.
package com.google.protobuf;

import java.util.HashMap;
import java.util.Map;

public abstract class GeneratedMessageLite implements MessageLite {
    public final Map<Integer, Object> fields = new HashMap<>();

    @Override
    public Builder toBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        /** The message the builder started from; the builder never changes it. */
        public final GeneratedMessageLite defaultInstance;
        /** The message being built: defaultInstance itself until copyOnWrite() copies it. */
        public GeneratedMessageLite instance;

        public Builder(GeneratedMessageLite message) {
            defaultInstance = message;
            instance = message;
        }

        /** Copy on write: the first change works on a copy of defaultInstance. */
        public void copyOnWrite() {
            if (instance == defaultInstance) {
                instance = SchemaUtil.newInstance(defaultInstance.getClass());
                instance.fields.putAll(defaultInstance.fields);
            }
        }

        /** Merges the set fields of other over those of message. */
        public void mergeFromInstance(GeneratedMessageLite message, GeneratedMessageLite other) {
            message.fields.putAll(other.fields);
        }

        public GeneratedMessageLite buildPartial() {
            return instance;
        }
    }
}
