/*
 * Shared helpers for the protobuf runtime: charset and empty-buffer constants, null checks that
 * return their argument so they can be used inline, hash functions, and the list and enum
 * interfaces that other classes implement.
 */
package com.bravemex.protobuf;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

public abstract class ProtoUtil {
    static final Charset US_ASCII = Charset.forName("US-ASCII");
    static final Charset UTF_8 = Charset.forName("UTF-8");
    static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    public static final ByteBuffer EMPTY_BYTE_BUFFER = ByteBuffer.wrap(EMPTY_BYTE_ARRAY);

    public static final ByteString EMPTY_BYTE_STRING = ByteString.copyFrom(EMPTY_BYTE_ARRAY);

    static Object checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    static Object checkNotNullWithMessage(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public interface ProtoMarker {}

    public interface ProtoList<T> extends List<T>, RandomAccess {
        boolean isMutable();

        void makeImmutable();

        ProtoList<T> mutableCopyWithCapacity(int capacity);
    }

    public interface ProtoMarkerKind {

    }

    public interface ProtoListKind extends ProtoList {}

    public interface ProtoListVariant extends ProtoList {}

    /**
     * Narrows the return type of mutableCopyWithCapacity, so a copy taken through this interface
     * is typed as mutable too.
     */
    public interface MutableProtoList<T> extends ProtoList<T> {
        MutableProtoList<T> mutableCopyWithCapacity(int capacity);
    }

    public interface EnumLite {
        int getNumber();
    }

    /**
     * Same two values as Boolean.hashCode.
     */
    public static int hashBoolean(boolean b) {
        return b ? 1231 : 1237;
    }

    public static int hashBytes(byte[] byteArray) {
        return hashBytesNonZero(byteArray, 0, byteArray.length);
    }

    /**
     * A hash of 0 is turned into 1, so 0 never comes back; an empty array seeds with length 0,
     * loops zero times and returns 1.
     */
    static int hashBytesNonZero(byte[] data, int offset, int length) {
        int h = hashBytesSeeded(length, data, offset, length);
        return h == 0 ? 1 : h;
    }

    /**
     * Folds the high 32 bits into the low ones, matching Long.hashCode.
     */
    public static int hashLong(long l) {
        return (int) (l ^ (l >>> 32));
    }

    public static boolean isUtf8(byte[] data) {
        return Utf8.isValidUtf8(data);
    }

    /**
     * Applies h * 31 + byte with signed bytes, so 0xFF adds -1; hashBytes seeds h with the length,
     * so {1, 2} gives 2, then 63, then 1955.
     */
    static int hashBytesSeeded(int h, byte[] data, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            h = h * 31 + data[i];
        }
        return h;
    }

    public static String toStringUtf8(byte[] data) {
        return new String(data, UTF_8);
    }
}
