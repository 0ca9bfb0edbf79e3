/*
 * Makes random UUIDs whose leading bytes come from the millisecond clock, so values created later
 * sort higher on those bytes.
 */
package util;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.UUID;

public abstract class UuidGenerator {
  private final static SecureRandom random = new SecureRandom();

  private static byte[] randomBytes() {
    byte[] bytes = new byte[16];
    random.nextBytes(bytes);
    return bytes;
  }

  public static UUID generateUuid() {
    byte[] uuid = randomBytes();
    ByteBuffer timestamp = ByteBuffer.allocate(8);
    timestamp.putLong(System.currentTimeMillis());
    // Copies bytes 2 to 7 of the big-endian millisecond count, which are its low 48 bits, over the
    // first six random bytes.
    System.arraycopy(timestamp.array(), 2, uuid, 0, 6);
    // Sets the version nibble to 7, and below that sets the top two variant bits of byte 8 to
    // binary 10.
    uuid[6] = (byte)((uuid[6] & 0x0F) | 0x70);
    uuid[8] = (byte)((uuid[8] & 0x3F) | 0x80);
    ByteBuffer bb = ByteBuffer.wrap(uuid);
    long most = bb.getLong();
    long least = bb.getLong();
    return new UUID(most, least);
  }
}
