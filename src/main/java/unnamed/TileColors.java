/*
 * Gives the tile picker its own names for theme colours. accent and outline read the highlight and
 * outline colours directly, while the other three forward to ThemeColors methods.
 */
package unnamed;

/** The tile picker's names for the same theme colours. */
public final class TileColors extends ThemeColors {
    public static final int marker = 0;

    public static long accent(Composer composer) { return theme(composer).highlightColor; }

    public static long outline(Composer composer) { return theme(composer).outlineColor; }

    public static long mutedText(Composer composer) { return subtleColor(composer); }

    public static long primaryText(Composer composer) { return textColor(composer); }

    public static long secondaryText(Composer composer) { return textColorAlt(composer); }
}
