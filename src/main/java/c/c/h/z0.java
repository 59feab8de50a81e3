package c.c.h;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Schema cache keyed by message class; c_4 holds a shared instance.
 */
public final class z0 {

  public static final z0 c_4 = new z0();

  /**
   * Get the schema for the given class.
   *
   * <p>If the schema has already been loaded, its cached instance is returned. Otherwise, this
   * registers and returns a newly created instance.
   */
  @SuppressWarnings("unchecked")
  public <T> d1<T> a(Class<T> clazz) {
    z.b(clazz, "messageType");
    // The common path is a plain lookup in the concurrent map, with no lock held.
    d1<T> schema = (d1<T>) b.get(clazz);
    if (schema == null) {
      h0 factory = (h0) a;
      f1.E(clazz);
      n0 info = factory.a.a(clazz);
      // When info.a() is true the schema is an s0; otherwise r0.B builds it, with different
      // arguments for x subclasses and for PROTO2 versus PROTO3.
      if (info.a()) {
        if (x.class.isAssignableFrom(clazz)) {
          schema = new s0<>(f1.d, s.a, info.c());
        } else {
          i1 fieldSchema = f1.b;
          q runtimeSchema = s.b;
          // If s.b is null, these paths throw instead of building a schema.
          if (runtimeSchema == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
          schema = new s0<>(fieldSchema, runtimeSchema, info.c());
        }
      } else {
        boolean assignable = x.class.isAssignableFrom(clazz);
        if (assignable) {
          // Only PROTO2 passes s.a; PROTO3 passes null in that slot.
          if (info.b() == y0.PROTO2) {
            schema = r0.B(info, v0.b, f0.b, f1.d, s.a, m0.b);
          } else {
            schema = r0.B(info, v0.b, f0.b, f1.d, null, m0.b);
          }
        } else if (info.b() == y0.PROTO2) {
          t0 instanceSchema = v0.a;
          f0 listSchema = f0.a;
          i1 fieldSchema = f1.b;
          q runtimeSchema = s.b;
          if (runtimeSchema == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
          schema = r0.B(info, instanceSchema, listSchema, fieldSchema, runtimeSchema, m0.a);
        } else {
          schema = r0.B(info, v0.a, f0.a, f1.c_4, null, m0.a);
        }
      }
      z.b(clazz, "messageType");
      z.b(schema, "schema");
      // Two threads may build a schema for the same class at once; putIfAbsent keeps the first
      // stored one, so every caller gets the same instance.
      d1<T> previous = (d1<T>) b.putIfAbsent(clazz, schema);
      if (previous != null) {
        schema = previous;
      }
    }
    return schema;
  }

  /**
   * Get the schema for the given message, returning the cached schema instance if it has been
   * loaded, or loads and caches a new one if necessary.
   */
  @SuppressWarnings("unchecked")
  public <T> d1<T> b(T message) {
    // Keyed by the runtime class, so a subclass instance gets its own schema; a null message
    // throws NullPointerException.
    return a((Class<T>) message.getClass());
  }

  public final e1 a;

  /** The schema cache. */
  public final ConcurrentMap<Class<?>, d1<?>> b =
      new ConcurrentHashMap<>();

  public z0() {
      this.a = new h0();
  }
}
