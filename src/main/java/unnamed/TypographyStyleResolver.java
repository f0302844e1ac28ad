/*
 * Resolves a shape token to a concrete Shape by reading the ShapeSet provided through resolverKey
 * and picking or deriving a corner shape by the token's ordinal. Variants with some corners set to
 * zero are built with CornerShape.copy from the base sizes. The instance fields hold a decay
 * runner, a direction and a reverse flag; of these, adjust reads only the reverse flag.
 */
package unnamed;

public abstract class TypographyStyleResolver {
    public DecayRunner runner = new DecayRunner();
    public MotionDirection direction = MotionDirection.Vertical;
    public boolean reverse;

    public float adjust(float value) {
        // Negates the value when reverse is set: adjust(3) gives -3.
        return reverse ? -value : value;
    }

    /**
     * When no ShapeSet is provided, the default comes from DefaultValueFactory tag 20, which
     * builds a new ShapeSet.
     */
    public static final CompositionLocalKey resolverKey = new CompositionLocalKey(new DefaultValueFactory((byte) 20), (byte) 1);

    public static final Shape resolveStyle(ShapeToken type, Composer composer) {
        ShapeSet sys = (ShapeSet) composer.consume(resolverKey);
        // The branches follow ShapeToken ordinals, so reordering that enum changes which shape
        // each token gets.
        switch (type.ordinal()) {
            case 0:
                return sys.extraExtraLarge;
            case 1:
                return sys.extraLarge;
            case 2:
                return sys.extraLargeIncreased;
            case 3:
                return copyWithDefaults(sys.extraLarge);
            case 4:
                return sys.extraSmall;
            case 5:
                return copyWithDefaults(sys.extraSmall);
            case 6:
                return RoundShape.CIRCLE;
            case 7:
                return sys.large;
            case 8:
                CornerSize zero = CornerSizes.zero;
                // Zeroes the first and fourth corner arguments of large and keeps the rest, the
                // opposite pair to case 10.
                return CornerShape.copy(sys.large, zero, null, null, zero, 6);
            case 9:
                return sys.largeIncreased;
            case 10:
                CornerSize zeroSize = CornerSizes.zero;
                return CornerShape.copy(sys.large, null, zeroSize, zeroSize, null, 9);
            case 11:
                return copyWithDefaults(sys.large);
            case 12:
                return sys.medium;
            case 13:
                return RectShape.RECTANGLE;
            case 14:
                return sys.small;

            default:
                // An ordinal with no branch is reported through Errors.noWhenBranchMatched; the
                // null return is reached only if that call returns.
                Errors.noWhenBranchMatched();
                return null;
        }
    }

    // Keeps the top corners and sets the bottom corners to zero.
    public static CornerShape copyWithDefaults(CornerShape shape) {
        CornerSize zero = CornerSizes.zero;
        return CornerShape.copy(shape, null, null, zero, zero, 3);
    }

}
