/*
 * Tests the bundled protobuf runtime classes in plain JUnit, without Robolectric. It covers
 * Internal's null checks, hash helpers, UTF-8 decoding and message merge, and Protobuf's schema
 * cache, which keeps one schema per class. The nested message classes choose the syntax, the
 * message-set wire format, and lite versus full runtime, and these choices decide which kind of
 * schema, extension schema and unknown-field schema each class gets.
 */
package app.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ExtensionSchemas;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageInfo;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageSchema;
import com.google.protobuf.MessageSetSchema;
import com.google.protobuf.ProtoSyntax;
import com.google.protobuf.Protobuf;
import com.google.protobuf.Schema;
import com.google.protobuf.SchemaUtil;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** The bundled protobuf runtime piece: Internal's checks, hashes and merge, and Protobuf's schema cache. */
public class ProtobufTest {

  /**
   * A lite message whose MessageInfo reports proto2 without the message-set format, and which
   * serves as its own default instance.
   */
  public static class Proto2 extends GeneratedMessageLite implements MessageInfo {
    public boolean isMessageSetWireFormat() { return false; }
    public ProtoSyntax getSyntax() { return ProtoSyntax.PROTO2; }
    public Object getDefaultInstance() { return this; }
  }

  public static class Proto3 extends Proto2 {
    public ProtoSyntax getSyntax() { return ProtoSyntax.PROTO3; }
  }

  public static class MessageSet extends Proto2 {
    public boolean isMessageSetWireFormat() { return true; }
  }

  /**
   * Implements MessageLite directly instead of extending GeneratedMessageLite, so the schema cache
   * treats it as a full-runtime message.
   */
  public static class Full implements MessageLite, MessageInfo {
    public Object toBuilder() { return null; }
    public boolean isMessageSetWireFormat() { return false; }
    public ProtoSyntax getSyntax() { return ProtoSyntax.PROTO2; }
    public Object getDefaultInstance() { return this; }
  }

  public static class Full3 extends Full {
    public ProtoSyntax getSyntax() { return ProtoSyntax.PROTO3; }
  }

  @Test
  public void checksAndHashes() {
    Object value = new Object();
    // checkNotNull returns its argument; null throws NullPointerException, whose message is the
    // second argument when one is given.
    assertSame(value, Internal.checkNotNull(value));
    assertThrows(NullPointerException.class, () -> Internal.checkNotNull(null));
    assertEquals("name", assertThrows(NullPointerException.class, () -> Internal.checkNotNull(null, "name")).getMessage());
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    assertEquals(1231, Internal.hashBoolean(true));
    assertEquals(1237, Internal.hashBoolean(false));
    // The byte hash starts at the array length and folds each byte as h * 31 + b: {0} gives 1 * 31
    // = 31, {0, 0} gives 2 * 31 * 31 = 1922, and an empty array's 0 is replaced by 1.
    assertEquals(31, Internal.hashCode(new byte[]{0}));
    assertEquals(1922, Internal.hashCode(new byte[]{0, 0}));
    assertEquals(1, Internal.hashCode(new byte[0]));
    // hashLong must agree with Long.hashCode, which xors the high and low 32 bits.
    assertEquals(Long.hashCode(0x123456789L), Internal.hashLong(0x123456789L));
    // partialHash folds the 2 bytes from offset 1 onto the seed 7: (7 * 31 + 2) * 31 + 3.
    assertEquals(7 * 31 * 31 + 2 * 31 + 3, Internal.partialHash(7, new byte[]{9, 2, 3}, 1, 2));
    assertEquals("é", Internal.toStringUtf8("é".getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  public void mergeLaysTheSecondMessageOverACopyOfTheFirstOfTheSameTypeOnly() {
    Proto2 first = new Proto2();
    first.fields.put(1, "one");
    first.fields.put(2, "two");
    Proto2 second = new Proto2();
    second.fields.put(2, "TWO");
    // The merged message starts from a copy of first and then takes second's fields, so key 2
    // becomes TWO while first itself still holds two.
    GeneratedMessageLite merged = (GeneratedMessageLite) Internal.mergeMessage(first, second);
    assertEquals("one", merged.fields.get(1));
    assertEquals("TWO", merged.fields.get(2));
    assertEquals("two", first.fields.get(2));
    // Proto3 is a different class from Proto2, even though it extends it, so merging the two
    // throws IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> Internal.mergeMessage(new Proto3(), first));
  }

  @Test
  public void schemasAreBuiltOncePerClassForEachSyntax() {
    Protobuf schemas = new Protobuf();
    Schema<Proto2> proto2 = schemas.schemaFor(Proto2.class);
    // A lookup by class and a lookup by instance both return the one cached schema.
    assertSame(proto2, schemas.schemaFor(Proto2.class));
    assertSame(proto2, schemas.schemaFor(new Proto2()));
    // Lite proto2 gets the lite extension schema, while proto3 gets none.
    assertSame(ExtensionSchemas.LITE_SCHEMA, ((MessageSchema<?>) proto2).extensionSchema);
    assertNull(((MessageSchema<?>) schemas.schemaFor(Proto3.class)).extensionSchema);
    // A class that uses the message-set wire format gets a MessageSetSchema instead.
    assertTrue(schemas.schemaFor(MessageSet.class) instanceof MessageSetSchema);
    // A full-runtime proto3 class uses the proto3 unknown-field-set schema.
    assertSame(SchemaUtil.PROTO3_UNKNOWN_FIELD_SET_SCHEMA, ((MessageSchema<?>) schemas.schemaFor(Full3.class)).unknownFieldSchema);
    // A full-runtime proto2 class gets no schema: schemaFor throws IllegalStateException.
    assertThrows(IllegalStateException.class, () -> schemas.schemaFor(Full.class));
    assertThrows(NullPointerException.class, () -> schemas.schemaFor((Class<?>) null));
  }
}
