package unnamed;

public abstract class PackedLongUtils {
    public static final ColorToken inverseSurface = ColorToken.InverseSurface;
    public static final ShapeToken cornerExtraSmall = ShapeToken.CornerExtraSmall;
    public static final ColorToken inverseOnSurface = ColorToken.InverseOnSurface;
    public static final TypographyToken bodySmall = TypographyToken.BodySmall;

    // Values with flag one sort first; otherwise by the packed float, and for non-negative
    // values with differing flag two, the one carrying flag two sorts first.
    public static final int compareSpans(long first, long second) {
        // Comparing the flag-one bits first means a flagged value sorts before an unflagged one,
        // whatever their floats.
        boolean isNonFlat = hasFlagOne(first);
        if (isNonFlat != hasFlagOne(second)) {
            return isNonFlat ? -1 : 1;
        }
        // Math.signum of a NaN difference is NaN, and the int cast turns it into 0, so NaN floats
        // compare equal.
        float diff = extractFloat(first) - extractFloat(second);
        int sign = (int) Math.signum(diff);

        float min = Math.min(extractFloat(first), extractFloat(second));
        // The flag-two tie-break overrides float order only when both floats are non-negative;
        // e.g. 1.0 without flag two still sorts after 5.0 with it.
        return (min < 0.0F || hasFlagTwo(first) == hasFlagTwo(second)) ? sign : (hasFlagTwo(first) ? -1 : 1);
    }

    // The upper 32 bits hold the float value.
    public static final float extractFloat(long value) {
        return Float.intBitsToFloat((int) (value >> 32));
    }

    public static final boolean hasFlagTwo(long value) {
        return ((value & 2L) != 0L);
    }

    public static final boolean hasFlagOne(long value) {
        return ((value & 1L) != 0L);
    }

    public static SequenceGenerator createEntry(Function2 block) {
        SequenceGenerator entry = new SequenceGenerator();
        entry.nextStep = Coroutines.createUnintercepted(entry, entry, block);
        return entry;
    }

}
