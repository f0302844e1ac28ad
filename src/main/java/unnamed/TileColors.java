package unnamed;

/** The tile picker's names for the same theme colours. */
public final class TileColors extends ThemeColors {
    public static final int marker = 0;

    public static long accent(yc0 composer) { return theme(composer).highlightColor; }

    public static long outline(yc0 composer) { return theme(composer).outlineColor; }

    public static long mutedText(yc0 composer) { return subtleColor(composer); }

    public static long primaryText(yc0 composer) { return textColor(composer); }

    public static long secondaryText(yc0 composer) { return textColorAlt(composer); }
}
