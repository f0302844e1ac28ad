package unnamed;

/** Colours read from the theme in scope, and the fixed status colours. */
public class ThemeColors {
    public static final long SUBTLE = nk2.b(0xFF8A8A94);
    public static final long ACTIVE = nk2.b(0xFF2E7D32);

    static ThemeTokens theme(yc0 composer) { return (ThemeTokens) composer.j(ThemeLocals.THEME); }

    public static long textColor(yc0 composer) { return theme(composer).textColor; }

    public static long textColorAlt(yc0 composer) { return theme(composer).textColorAlt; }

    public static long surfaceColor(yc0 composer) { return theme(composer).surfaceColor; }

    public static long selectedColor(yc0 composer) { return theme(composer).selectedColor; }

    public static long subtleColor(yc0 composer) { return theme(composer).subtleColor; }

    public static long activeColor(yc0 composer) { return theme(composer).activeColor; }
}
