/*
 * Packs a density and a font scale into one long, with the raw float bits of density in the high
 * 32 bits and of fontScale in the low 32; UNSPECIFIED packs two NaNs, and toText unpacks both
 * halves for display.
 */
package unnamed;

public abstract class InlineDensity {
    public static final int ZERO = 0;
    public static final long UNSPECIFIED = pack(Float.NaN, Float.NaN);

    public static long pack(float density, float fontScale) {
        // The mask is needed because a fontScale whose int bits are negative would otherwise
        // sign-extend and overwrite the density half with ones.
        return (long)Float.floatToRawIntBits(density) << 32 | (long)Float.floatToRawIntBits(fontScale) & 4294967295L;
    }

    public static String toText(long value) {
        int density = (int) (value >> 32);
        int fontScale = (int) (value & 4294967295L);
        return "InlineDensity(density=" + Float.intBitsToFloat(density) + ", fontScale=" + Float.intBitsToFloat(fontScale) + ")";
    }
}
