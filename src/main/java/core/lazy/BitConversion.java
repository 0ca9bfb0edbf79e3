package core.lazy;

public abstract class BitConversion {
    // Reads the value as an unsigned 64-bit number.
    public static final double bitsToDouble(long getByteIndex) {
        return (double) (getByteIndex >>> 11) * 2048 + (getByteIndex & 2047);
    }
}
