package app.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import c.c.h.d1;
import c.c.h.f1;
import c.c.h.n0;
import c.c.h.p0;
import c.c.h.r0;
import c.c.h.s;
import c.c.h.s0;
import c.c.h.x;
import c.c.h.y0;
import c.c.h.z;
import c.c.h.z0;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** Job 14: the bundled protobuf runtime piece, z's checks, hashes and merge, and z0's schema cache. */
public class ProtobufTest {

  public static class Proto2 extends x implements n0 {
    public boolean a() { return false; }
    public y0 b() { return y0.PROTO2; }
    public Object c() { return this; }
  }

  public static class Proto3 extends Proto2 {
    public y0 b() { return y0.PROTO3; }
  }

  public static class MessageSet extends Proto2 {
    public boolean a() { return true; }
  }

  public static class Full implements p0, n0 {
    public Object e() { return null; }
    public boolean a() { return false; }
    public y0 b() { return y0.PROTO2; }
    public Object c() { return this; }
  }

  public static class Full3 extends Full {
    public y0 b() { return y0.PROTO3; }
  }

  @Test
  public void checksAndHashes() {
    Object value = new Object();
    assertSame(value, z.a(value));
    assertThrows(NullPointerException.class, () -> z.a(null));
    assertEquals("name", assertThrows(NullPointerException.class, () -> z.b(null, "name")).getMessage());
    assertEquals(1231, z.c(true));
    assertEquals(1237, z.c(false));
    assertEquals(31, z.d(new byte[]{0}));
    assertEquals(1922, z.d(new byte[]{0, 0}));
    assertEquals(1, z.d(new byte[0]));
    assertEquals(Long.hashCode(0x123456789L), z.e(0x123456789L));
    assertEquals(7 * 31 * 31 + 2 * 31 + 3, z.g(7, new byte[]{9, 2, 3}, 1, 2));
    assertEquals("é", z.h("é".getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  public void mergeLaysTheSecondMessageOverACopyOfTheFirstOfTheSameTypeOnly() {
    Proto2 first = new Proto2();
    first.a.put(1, "one");
    first.a.put(2, "two");
    Proto2 second = new Proto2();
    second.a.put(2, "TWO");
    x merged = (x) z.f(first, second);
    assertEquals("one", merged.a.get(1));
    assertEquals("TWO", merged.a.get(2));
    assertEquals("two", first.a.get(2));
    assertThrows(IllegalArgumentException.class, () -> z.f(new Proto3(), first));
  }

  @Test
  public void schemasAreBuiltOncePerClassForEachSyntax() {
    z0 schemas = new z0();
    d1<Proto2> proto2 = schemas.a(Proto2.class);
    assertSame(proto2, schemas.a(Proto2.class));
    assertSame(proto2, schemas.b(new Proto2()));
    assertSame(s.a, ((r0<?>) proto2).e);
    assertNull(((r0<?>) schemas.a(Proto3.class)).e);
    assertTrue(schemas.a(MessageSet.class) instanceof s0);
    assertSame(f1.c_4, ((r0<?>) schemas.a(Full3.class)).d);
    assertThrows(IllegalStateException.class, () -> schemas.a(Full.class));
    assertThrows(NullPointerException.class, () -> schemas.a(null));
  }
}
