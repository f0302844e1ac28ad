// Stand-in for Compose's Offset: x in the upper and y in the lower 32 bits, as float bits.
package unnamed;

public final class Offset {
    public final long a;

    public Offset(long packed) { this.a = packed; }

    public static long of(float x, float y) {
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xFFFFFFFFL;
    }

    public static float x(long packed) { return Float.intBitsToFloat((int) (packed >> 32)); }

    public static float y(long packed) { return Float.intBitsToFloat((int) packed); }

    /** copy(y = y); bit 0 of defaults keeps x. */
    public static long copy(long packed, float y, int defaults) { return of(x(packed), y); }

    /** plus. */
    public static long plus(long a, long b) { return of(x(a) + x(b), y(a) + y(b)); }
}
