// Stand-in for the protobuf runtime's generated-message base, which the first commit lacks: a
// message holds its set fields in a map, by field number.
package c.c.h;

import java.util.HashMap;
import java.util.Map;

public abstract class x implements p0 {
    public final Map<Integer, Object> a = new HashMap<>();

    @Override
    public a_2 e() {
        return new a_2(this);
    }

    public static class a_2 {
        /** The message the builder started from; the builder never changes it. */
        public final x b;
        /** The message being built: b itself until m() copies it. */
        public x c_4;

        public a_2(x message) {
            b = message;
            c_4 = message;
        }

        /** Copy on write: the first change works on a copy of b. */
        public void m() {
            if (c_4 == b) {
                c_4 = f1.a(b.getClass());
                c_4.a.putAll(b.a);
            }
        }

        /** Merges the set fields of other over those of message. */
        public void o(x message, x other) {
            message.a.putAll(other.a);
        }

        public x l() {
            return c_4;
        }
    }
}
